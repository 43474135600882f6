/*
 * Holds three replaceable MusicBean lists, each defaulting to a new empty ArrayList. The nested
 * MusicCategoryItem pairs a category name with its list of beans.
 */
package com.taltelin.smcqdybfq.bean

class MusicCategory constructor(myDouyin:List<MusicBean> = ArrayList(),mySiren:List<MusicBean> = ArrayList(),myChaoLiu:List<MusicBean> = ArrayList()) {
    var douyin:List<MusicBean> = myDouyin
    var siren:List<MusicBean> = mySiren
    var chaoliu:List<MusicBean> = myChaoLiu

    class MusicCategoryItem constructor(name:String,listMyBean:List<MusicBean>){
        var categoryName = name
        var musicBeans = listMyBean
    }
}
