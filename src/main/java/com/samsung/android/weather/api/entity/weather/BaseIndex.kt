/*
 * A mutable index record in which every field has a default, so BaseIndex() builds an empty one
 * where category 0 equals IndexCategory.ALL and level 0 equals IndexLevel.NONE.
 */
package com.samsung.android.weather.api.entity.weather

import androidx.annotation.Keep
import com.samsung.android.weather.api.entity.type.IndexCategory
import com.samsung.android.weather.api.entity.type.IndexLevel
import com.samsung.android.weather.api.entity.type.LifeStyleType

@Keep
data class BaseIndex(@LifeStyleType var type:Int = 0, //running cycling etc
                     @IndexCategory var category:Int = 0,
                     @IndexLevel var level:Int = 0,
                     var levelText:String = "", //run/no run...
                     var value:Float = 0f,
                     var priority:Int = 0, //1,2,3,4
                     var webUrl:String = "",
                     var unit:Int = -1,
                     var extra:Int = 0,
                     var description:String = ""
)
