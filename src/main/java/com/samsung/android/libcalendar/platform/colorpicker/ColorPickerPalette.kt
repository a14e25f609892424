/*
 * Builds a table of color swatches in rows of columnCount cells and keeps their checked state and
 * accessibility text in step with a selected color. init must run first, because it reads the
 * swatch dimensions, stores the listener and column count, and creates the swatches list.
 * addSwatches then lays out an optional default swatch, the palette colors and an optional custom
 * swatch, in that order, with Space views between cells and blank cells padding the last row.
 * updateCheckedState later walks the same list to recheck the swatches and rebuild each
 * description through setSwatchDescription.
 */
package com.samsung.android.libcalendar.platform.colorpicker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TableLayout
import android.widget.TableRow

import androidx.appcompat.widget.TooltipCompat

import com.samsung.android.sdk.pen.setting.common.MultiKeyListener

import calendarres.Colors
import calendarres.Dimens
import calendarres.Ids
import calendarres.Layouts
import calendarres.Strings

import colornames.ColorNameResolver

import sharedres.SharedStrings

import viewutil.ViewBinder

import listeners.MultiClickListener

import colorswatch.ColorSwatchView
import colorswatch.CustomColorSwatchView
import colorswatch.OnColorSelectedListener

/**
 * Displays a grid of colors to pick from
 */
class ColorPickerPalette(context: Context, attrs: AttributeSet) : TableLayout(context, attrs) {
  var listener: OnColorSelectedListener? = null
  var swatchSize = 0
  var checkMarkSize = 0
  var checkMarkWidth = 0
  var swatchMarginBottom = 0
  var swatchMarginRight = 0

  var columnCount = 0
  /**
   * Filled by addSwatches in display order: the default swatch first, the palette colors next and
   * the custom swatch last. updateCheckedState relies on the custom swatch being the final entry.
   * Before init this is null, and the safe-call adds do nothing.
   */
  var swatches: ArrayList<ColorSwatchView>? = null

  var hasCustomSwatch = false

  /**
   * Replaces swatches with an empty list but leaves rows already in the table. size must be
   * positive before addSwatches lays anything out, since the row math divides by columnCount.
   */
  fun init(size: Int, listener: OnColorSelectedListener, hasCustomSwatch: Boolean) {
    this.columnCount = size
    val res = resources
    swatchSize = res.getDimensionPixelSize(Dimens.color_swatch)
    checkMarkSize = res.getDimensionPixelSize(Dimens.color_swatch_check_oval_size)
    checkMarkWidth = res.getDimensionPixelSize(Dimens.color_swatch_check_oval_width)
    swatchMarginBottom = res.getDimensionPixelSize(Dimens.color_swatch_margin_bottom)
    swatchMarginRight = res.getDimensionPixelSize(Dimens.color_swatch_margin_right)
    this.listener = listener
    swatches = ArrayList()
    this.hasCustomSwatch = hasCustomSwatch
  }

  /**
   * Adds swatches to the table row by row
   */
  fun addSwatches(colors: IntArray?, selectedColor: Int, defaultColor: Int) {
    if (colors == null) {
      return
    }

    val context: Context = context
    var tableRow = TableRow(context)
    tableRow.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val res = resources

    // count is the total number of cells, including the default and custom swatches. i is the
    // 1-based position of the swatch being made, and si is the number of cells in the current row.
    var count = colors.size
    var i = 0
    var si = 0
    if (hasCustomSwatch) count++
    if (defaultColor != 0) {
      count++
      i = 1
      // Both sides are ceiling divisions. The left side is the row count, and the right side is
      // the row of position 1, which is 1 for any positive columnCount. So the default swatch
      // drops its bottom margin only when everything fits in one row. For example, count 5 with 6
      // columns gives 1 == 1.
      val cs = createSwatch(-1, defaultColor, selectedColor, count / columnCount + (count % columnCount + columnCount - 1) / columnCount == (1 / columnCount + (1 % columnCount + columnCount - 1) / columnCount))
      val description = res.getString(defaultColorNameRes)
      setSwatchDescription(cs, description)
      tableRow.addView(cs)
      tableRow.addView(createSpacer())
      swatches?.add(cs)
      si = 1
    }
    for ((index, color) in colors.withIndex()) {
      i++
      val swatch = createSwatch(
              index,
              color,
              selectedColor,
              (count + columnCount - 1) / columnCount == (i + columnCount - 1) / columnCount
      )
      val id = ColorNameResolver.getColorNameRes(color)
      val description = if (id != null) {
        res.getString(id)
      } else {
        // Unnamed colors are numbered by position, so with a default swatch the first palette
        // color is number 2.
        String.format(res.getString(Strings.color_number), i)
      }
      setSwatchDescription(swatch, description)
      tableRow.addView(swatch)

      si++
      // Don't add a spacer on the end of the row if it's full
      if (si != columnCount) {
        tableRow.addView(createSpacer())
      }
      swatches?.add(swatch)

      // When the row is full, go to a new one.
      if (si == columnCount) {
        addView(tableRow)
        tableRow = TableRow(context)
        tableRow.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        si = 0
      }
    }

    if (hasCustomSwatch) {
      // The custom swatch starts checked only when the selected color matches neither the default
      // color nor any palette color.
      val isChecked = (defaultColor != selectedColor && !colors.contains(selectedColor))
      val customSwatch: ColorSwatchView = CustomColorSwatchView(
              context,
              selectedColor,
              swatchSize,
              checkMarkSize,
              checkMarkWidth,
              isChecked,
              listener
      )
      val params = TableRow.LayoutParams(checkMarkSize, checkMarkSize)
      params.setMargins(0, 0, 0, 0)
      customSwatch.layoutParams = params
      val description = res.getString(Strings.color_picker)
      setSwatchDescription(customSwatch, description)
      tableRow.addView(customSwatch)
      tableRow.addView(createSpacer())
      swatches?.add(customSwatch)
      customSwatch.isCustom = true
      // si was below columnCount here, so it reaches columnCount at most, which the padding step
      // below treats as a full row.
      si++
    }

    // si is 0 when the last row was already added as full, so no empty row is appended. Blank
    // ImageViews get the same cell size as swatches, which keeps the columns aligned.
    if (si > 0) {
      // Fill the rest of the palette with invisible swatches
      while (si != columnCount) {
        val view = ImageView(context)
        val params = TableRow.LayoutParams(checkMarkSize, checkMarkSize)
        view.layoutParams = params
        tableRow.addView(view)
        si++
        if (si != columnCount) {
          tableRow.addView(createSpacer())
        }
      }
      addView(tableRow)
    }
  }

  /**
   * Updates the checked state and description of each swatch for the selected color
   */
  fun updateCheckedState(color: Int, hasCustom: Boolean) {
    val colorSwatches = swatches
    if (colorSwatches == null || colorSwatches.isEmpty()) {
      return
    }

    // i counts 1-based list positions. Each branch advances it exactly once per swatch, the else
    // branch doing so through the left operand of &&, so tl == i++ is true only for the last
    // swatch.
    val tl = colorSwatches.size
    var i = 1
    for (swatch in colorSwatches) {
      val c = swatch.getColor()
      if (hasCustom) {
        // When a custom color is selected, only the last swatch, the custom one, ends up checked.
        swatch.setChecked(tl == i++)
      } else {
        if (tl == i++ && hasCustomSwatch) {
          swatch.setChecked(false)
        } else if (color == c && !swatch.isChecked()) {
          swatch.setChecked(true)
        } else if (color != c && swatch.isChecked()) {
          swatch.setChecked(false)
        }
      }
      // Colors with no name resource get the same description addSwatches gave them.
      val id = ColorNameResolver.getColorNameRes(c)
      val description = if (id != null) {
        context.getString(id)
      } else if (swatch.isCustom) {
        resources.getString(Strings.color_picker)
      } else if (swatch.swatchIndex == -1) {
        resources.getString(defaultColorNameRes)
      } else {
        // i has already been advanced, so i - 1 is the swatch's 1-based list position, which is
        // the same number addSwatches gave it.
        String.format(resources.getString(Strings.color_number), i - 1)
      }
      setSwatchDescription(swatch, description)
    }
  }

  /**
   * Set the description to the group : check button + colour button
   */
  fun setSwatchDescription(swatch: ColorSwatchView, description: String) {
    val groupView = swatch.findViewById<LinearLayout>(Ids.color_picker_swatch_container)
    // Reads the checked state, so callers must set that state before calling this.
    val statusString: String = if (swatch.isChecked()) {
      resources.getString(Strings.talkback_checked)
    } else {
      resources.getString(Strings.talkback_not_checked)
    }
    // With TalkBack on, the text reads as checked state, description, radio button. Otherwise only
    // the description is used. The tooltip gets the same text.
    var talkBackString = statusString + ", " + description + ", " + resources.getString(SharedStrings.radio_button)
    if (!ViewBinder.isTalkBackEnabled(context)) {
      talkBackString = description
    }

    groupView.contentDescription = talkBackString
    TooltipCompat.setTooltipText(groupView, groupView.contentDescription)
  }

  fun createSwatch(index: Int, color: Int, selectedColor: Int, isLastRow: Boolean): ColorSwatchView {
    val isChecked = (color == selectedColor)
    val swatchSize = swatchSize
    val checkSize = checkMarkSize
    val checkWidth = checkMarkWidth
    val listener = listener
    val view = ColorSwatchView(context)
    // In a layout editor preview, inflation and listener wiring are skipped, and only the layout
    // params below are applied.
    if (!view.isInEditMode) {
      view.swatchIndex = index
      view.swatchColor = color
      view.listener = listener
      val inflater = LayoutInflater.from(context)
      inflater.inflate(Layouts.color_picker_swatch, view)
      val swatchImage = view.findViewById<ImageView>(Ids.color_picker_swatch)
      view.swatchImage = swatchImage
      ColorSwatchView.setViewSize(swatchImage, swatchSize)
      val swatchContainerLayout = view.findViewById<LinearLayout>(
              Ids.color_picker_swatch_container)
      val checkMark = view.findViewById<ImageView>(Ids.color_picker_check_mark)
      view.checkMark = checkMark
      ColorSwatchView.setViewSize(checkMark, checkSize)
      swatchContainerLayout?.setOnClickListener(MultiClickListener(4, view, context))
      view.keyPressed = false
      view.isCustom = false
      swatchContainerLayout?.setOnKeyListener(MultiKeyListener(view, 2))
      view.checked = isChecked
      checkMark?.let {
        // The check mark is a transparent oval ringed in the primary color, with a stroke of
        // checkMarkWidth pixels.
        val oval = GradientDrawable()
        oval.shape = GradientDrawable.OVAL
        oval.setColor(view.resources.getColor(android.R.color.transparent, null))
        oval.setStroke(checkWidth, view.resources.getColor(Colors.primary, null))
        it.setImageDrawable(oval)
      }

      if (isChecked) {
        checkMark?.visibility = View.VISIBLE
      }
      view.refreshCheckMark()
    }
    // Cells are sized by checkMarkSize in both directions, not swatchSize, which matches the
    // spacers and the blank padding cells.
    val params = TableRow.LayoutParams(checkMarkSize, checkMarkSize)
    // Bottom margin is zero on the last row.
    params.setMargins(0, 0, 0, if (isLastRow) 0 else swatchMarginBottom)
    view.layoutParams = params
    return view
  }

  /**
   * Sets the horizontal space between two colour button
   */
  fun setHorizontalMargin(marginDimension: Int) {
    // Only spacers created afterwards use the new width, and init overwrites it, so call this
    // after init and before addSwatches.
    if (marginDimension < 0) return
    swatchMarginRight = marginDimension
  }

  fun createSpacer(): Space {
    val spacer = Space(context)
    val spacerParam = TableRow.LayoutParams(swatchMarginRight, checkMarkSize)
    spacer.layoutParams = spacerParam
    return spacer
  }

  companion object {
    /**
     * Shared by addSwatches and updateCheckedState so that the default swatch gets the same name
     * in both.
     */
    @JvmField
    val defaultColorNameRes = Strings.event_color_picker_default_calendar_colour
  }
}
