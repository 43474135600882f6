/*
 * Holds a mutable order number and title. The constructor's name argument is stored as title.
 */
package app.videoedit.ui.model

class LabeledItem {
    var order: Int
    var title: String

    constructor(order: Int, name: String) {
        this.order = order
        this.title = name
    }
}
