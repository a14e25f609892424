/*
 * Models a text-recognition result as a tree that travels through a Parcel: blocks hold lines,
 * lines hold words, words hold characters, and a separate list holds entities with their
 * underlines. Each class reads its fields in its constructor in exactly the order its
 * writeToParcel writes them, and it hands nested items to the nested class's CREATOR. Any field
 * added on one side must therefore go at the same position on the other. Nullable geometry goes
 * through writeParcelable and writeTypedArray, and both bring a null back as null.
 */
package com.samsung.android.app.sdk.deepsky.visiontext.ocrwrapper

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

import parcelcreator.CreatorFactory

public class OcrResult public constructor(
    parcel: Parcel,
) : Parcelable {

    /**
     * Filled in place by readTypedList using BlockInfo.CREATOR, starting from an empty list.
     */
    public val blocks: MutableList<BlockInfo>
    public val entities: MutableList<EntityInfo>
    public val text: String

    init {
        this.blocks = mutableListOf<BlockInfo>()
        parcel.readTypedList(this.blocks, BlockInfo.CREATOR)
        this.entities = mutableListOf<EntityInfo>()
        parcel.readTypedList(this.entities, EntityInfo.CREATOR)
        // A null string in the parcel becomes an empty text, so text is never null.
        this.text = parcel.readString() ?: ""
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OcrResult?> = CreatorFactory<OcrResult?>(11)
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeTypedList<BlockInfo?>(this.blocks)
        dest.writeTypedList<EntityInfo?>(this.entities)
        dest.writeString(this.text)
    }

    /**
     * One recognized block: its lines plus an optional bounding rectangle and corner points.
     */
    public class BlockInfo public constructor(
        parcel: Parcel,
    ) : Parcelable {

        public val lines: MutableList<LineInfo>
        public val boundingRect: Rect?
        public val cornerPoints: Array<out Point>?

        init {
            this.lines = mutableListOf<LineInfo>()
            parcel.readTypedList(this.lines, LineInfo.CREATOR)
            // Rect's class loader lets readParcelable resolve the class name written alongside the
            // rectangle.
            this.boundingRect = parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader())
            // createTypedArray returns null when writeTypedArray was given null, so absent corners
            // stay absent.
            this.cornerPoints = parcel.createTypedArray(Point.CREATOR)
        }

        public override fun describeContents(): Int = 0

        public override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeTypedList<LineInfo?>(this.lines)
            dest.writeParcelable(this.boundingRect, flags)
            dest.writeTypedArray(this.cornerPoints, flags)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<BlockInfo> = BlockInfoCreator()
        }
    }

    /**
     * One line of text, laid out like BlockInfo but with words in place of lines.
     */
    public class LineInfo public constructor(
        parcel: Parcel,
    ) : Parcelable {

        public val words: MutableList<WordInfo>
        public val boundingRect: Rect?
        public val cornerPoints: Array<out Point>?

        init {
            this.words = mutableListOf<WordInfo>()
            parcel.readTypedList(this.words, WordInfo.CREATOR)
            this.boundingRect = parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader())
            this.cornerPoints = parcel.createTypedArray(Point.CREATOR)
        }

        public override fun describeContents(): Int = 0

        public override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeTypedList<WordInfo?>(this.words)
            dest.writeParcelable(this.boundingRect, flags)
            dest.writeTypedArray(this.cornerPoints, flags)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<LineInfo> = LineInfoCreator()
        }
    }

    /**
     * Open so it can be subclassed, while its final parcel methods fix the wire format for every
     * subclass.
     */
    public open class WordInfo public constructor(
        parcel: Parcel,
    ) : Parcelable {

        public val chars: MutableList<CharInfo>
        public val boundingRect: Rect?
        public val cornerPoints: Array<out Point>?
        public val confidence: Int?
        public val text: String?

        init {
            this.chars = mutableListOf<CharInfo>()
            parcel.readTypedList(this.chars, CharInfo.CREATOR)
            this.boundingRect = parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader())
            this.cornerPoints = parcel.createTypedArray(Point.CREATOR)
            this.confidence = parcel.readInt()
            this.text = parcel.readString()
        }

        public final override fun describeContents(): Int = 0

        public final override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeTypedList<CharInfo?>(this.chars)
            dest.writeParcelable(this.boundingRect, flags)
            dest.writeTypedArray(this.cornerPoints, flags)
            // A null confidence is written as -1 because writeInt takes no null. readInt then
            // returns -1, so the rebuilt word's confidence is -1, never null.
            dest.writeInt(this.confidence ?: -1)
            dest.writeString(this.text)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<WordInfo> = WordInfoCreator()
        }
    }

    /**
     * The smallest node: one character's text and geometry, with no children, open with final
     * parcel methods like WordInfo.
     */
    public open class CharInfo public constructor(
        parcel: Parcel,
    ) : Parcelable {

        public val text: String?
        public val boundingRect: Rect?
        public val cornerPoints: Array<out Point>?

        init {
            this.text = parcel.readString()
            this.boundingRect = parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader())
            this.cornerPoints = parcel.createTypedArray(Point.CREATOR)
        }

        public final override fun describeContents(): Int = 0

        public final override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(this.text)
            dest.writeParcelable(this.boundingRect, flags)
            dest.writeTypedArray(this.cornerPoints, flags)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<CharInfo> = CharInfoCreator()
        }
    }

    /**
     * A detected entity with its text, type, geometry, underline segments, score and confidence,
     * read and written in that order.
     */
    public class EntityInfo public constructor(
        parcel: Parcel,
    ) : Parcelable {

        public val text: String?
        public val type: String?
        public val boundingRect: Rect?
        public val cornerPoints: Array<out Point>?
        public val underlines: Array<out UnderlineInfo>?
        public val score: Int?
        public val confidence: Float?

        init {
            this.text = parcel.readString()
            this.type = parcel.readString()
            this.boundingRect = parcel.readParcelable<Rect?>(Rect::class.java.getClassLoader())
            this.cornerPoints = parcel.createTypedArray(Point.CREATOR)
            this.underlines = parcel.createTypedArray(UnderlineInfo.CREATOR)
            this.score = parcel.readInt()
            this.confidence = parcel.readFloat()
        }

        public override fun describeContents(): Int = 0

        public override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(this.text)
            dest.writeString(this.type)
            dest.writeParcelable(this.boundingRect, flags)
            dest.writeTypedArray(this.cornerPoints, flags)
            dest.writeTypedArray<UnderlineInfo?>(this.underlines, flags)
            // Nulls cannot go through writeInt or writeFloat, so a missing score becomes -1 and a
            // missing confidence becomes 1.0f. The reader then sees those numbers, not null.
            if (this.score != null) {
                dest.writeInt(this.score)
            } else {
                dest.writeInt(-1)
            }
            if (this.confidence != null) {
                dest.writeFloat(this.confidence)
            } else {
                dest.writeFloat(1.0f)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: EntityInfoCreator = EntityInfoCreator()
        }
    }

    /**
     * A straight segment given by two optional float points, read in start-then-end order.
     */
    public class UnderlineInfo public constructor(
        parcel: Parcel,
    ) : Parcelable {

        public val startPoint: PointF?
        public val endPoint: PointF?

        init {
            // PointF's class loader resolves the class named in the parcel, and a null point
            // written by writeParcelable reads back as null.
            this.startPoint = parcel.readParcelable<PointF?>(PointF::class.java.getClassLoader())
            this.endPoint = parcel.readParcelable<PointF?>(PointF::class.java.getClassLoader())
        }

        public override fun describeContents(): Int = 0

        public override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeParcelable(this.startPoint, flags)
            dest.writeParcelable(this.endPoint, flags)
        }

        public companion object {
            @JvmField
            public val CREATOR: UnderlineInfoCreator = UnderlineInfoCreator()
        }
    }
}
