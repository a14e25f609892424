/*
 * Supplies a Parcelable.Creator for each of the six OcrResult part types, so that Android can
 * rebuild them from a Parcel. Each creator hands the parcel to that type's Parcel constructor.
 * That constructor must read the fields in the order the type's writeToParcel wrote them, or later
 * values are misread.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper

import android.os.Parcel
import android.os.Parcelable

/** The parcel creators of the OCR result's parts; each reads what its writeToParcel wrote. */
class BlockInfoCreator : Parcelable.Creator<OcrResult.BlockInfo> {
    override fun createFromParcel(source: Parcel) = OcrResult.BlockInfo(source)
    /**
     * The array starts filled with nulls, and the parcel reader fills each slot.
     */
    override fun newArray(size: Int) = arrayOfNulls<OcrResult.BlockInfo>(size)
}

class LineInfoCreator : Parcelable.Creator<OcrResult.LineInfo> {
    override fun createFromParcel(source: Parcel) = OcrResult.LineInfo(source)
    override fun newArray(size: Int) = arrayOfNulls<OcrResult.LineInfo>(size)
}

class WordInfoCreator : Parcelable.Creator<OcrResult.WordInfo> {
    override fun createFromParcel(source: Parcel) = OcrResult.WordInfo(source)
    override fun newArray(size: Int) = arrayOfNulls<OcrResult.WordInfo>(size)
}

class CharInfoCreator : Parcelable.Creator<OcrResult.CharInfo> {
    override fun createFromParcel(source: Parcel) = OcrResult.CharInfo(source)
    override fun newArray(size: Int) = arrayOfNulls<OcrResult.CharInfo>(size)
}

class EntityInfoCreator : Parcelable.Creator<OcrResult.EntityInfo> {
    override fun createFromParcel(source: Parcel) = OcrResult.EntityInfo(source)
    override fun newArray(size: Int) = arrayOfNulls<OcrResult.EntityInfo>(size)
}

class UnderlineInfoCreator : Parcelable.Creator<OcrResult.UnderlineInfo> {
    override fun createFromParcel(source: Parcel) = OcrResult.UnderlineInfo(source)
    override fun newArray(size: Int) = arrayOfNulls<OcrResult.UnderlineInfo>(size)
}
