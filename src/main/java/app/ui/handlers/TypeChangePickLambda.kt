/*
 * Opens the picture selector and passes the chosen path to TypeChangeTargetLambda.
 */
package app.ui.handlers

import com.taltelin.smcqdybfq.ui.fragment.FragmentTools

class TypeChangePickLambda(val tools: FragmentTools):Function0<Unit>{
    override fun invoke() {
        tools.openPictureSelector(TypeChangeTargetLambda(tools))
    }
}
