/*
 * A TableLayout that arranges colours in rows of fixed-size swatches and moves the checkmark when
 * the selection changes. initialize must come first. It sets the column count, reads swatch sizes
 * from resources, keeps the listener handed to each swatch, and creates the swatch list. populate
 * adds an optional calendar-colour swatch and then one swatch per colour. It starts a new row
 * every `columns` cells and pads the last row with spacers; refresh clears everything and runs
 * populate again. animateSelection searches the kept swatch list for the old and new checked
 * swatches.
 */
package com.android.calendar.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.samsung.android.calendar.R;

import java.util.ArrayList;

public class ColorPickerPalette extends TableLayout {
   public ColorPickerSwatch.OnColorSelectedListener listener;
   public int columns;
   public int swatchSize;
   public int swatchMarginDown;
   public int swatchMarginEnd;
   /**
    * Holds the swatches in display order, with the calendar swatch first when there is one.
    * animateSelection searches this list.
    */
   public ArrayList swatches;
   public static final int[] colorNameResIds = {R.string.event_color_picker_dark_red, R.string.event_color_picker_medium_orchid, R.string.event_color_picker_light_sky_blue, R.string.event_color_picker_blue, R.string.event_color_picker_lightsea_green, R.string.event_color_picker_spring_green, R.string.event_color_picker_green, R.string.event_color_picker_golden_rod, R.string.event_color_picker_dark_orange, R.string.event_color_picker_indian_red, R.string.event_color_picker_grey};

   public ColorPickerPalette(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * The two checkmark animations start together. Only the swatch losing its check gets `dialog`,
    * so the dialog is dismissed once that fade ends; with no checked swatch, it is dismissed once
    * the new checkmark has shown. Tapping the already selected colour finds no
    * swatch to check, so nothing animates.
    */
   public void animateSelection(ColorPickerDialog dialog, int newColor) {
      if(this.swatches.size() != 0) {
         ViewPropertyAnimator down = null;
         ViewPropertyAnimator up = null;
         ColorPickerSwatch downSwatch = null;

         for(int animator = 0; animator < this.swatches.size(); ++animator) {
            ColorPickerSwatch swatch = (ColorPickerSwatch)this.swatches.get(animator);
            int color = swatch.getColor();
            // With duplicate colours, the last unchecked match becomes downSwatch. Every checked
            // swatch of another colour has its state flipped, but only the last animator found is
            // kept in up.
            if(newColor == color && !swatch.isChecked()) {
               downSwatch = swatch;
            } else if(newColor != color && swatch.isChecked()) {
               up = swatch.animateCheckmark(dialog, false);
            }
         }

         if(downSwatch != null) {
            down = downSwatch.animateCheckmark((ColorPickerDialog)null, true);
            if(up == null && dialog != null) {
               down.withEndAction(dialog::dismiss);
            }
         }

         // the new selection must exist to run the animation; the old one is optional
         if(down != null) {
            if(up != null) {
               up.start();
            }
            down.start();
         }
      }

   }

   /**
    * A blank cell with the same size and margins as a swatch, so that a partial last row lines up
    * with the full rows.
    */
   public final ImageView createSpacer(int col) {
      ImageView spacer = new ImageView(this.getContext());
      TableRow.LayoutParams params = new TableRow.LayoutParams(this.swatchSize, this.swatchSize);
      params.setMargins(0, 0, 0, this.swatchMarginDown);
      // The last column gets no end margin, so a row of 5 has 4 gaps and is 5*size + 4*marginEnd
      // wide.
      params.setMarginEnd(col + 1 == this.columns?0:this.swatchMarginEnd);
      spacer.setLayoutParams(params);
      return spacer;
   }

   public final ColorPickerSwatch createSwatch(int index, int color, int selectedColor, boolean isDefault, int col) {
      boolean colorIsSelected = color == selectedColor;
      // A swatch starts checked only when its colour equals selectedColor, so duplicates of that
      // colour all start checked.
      ColorPickerSwatch colorSwatch = new ColorPickerSwatch(this.getContext(), index, color, colorIsSelected, isDefault, this.listener);
      TableRow.LayoutParams params = new TableRow.LayoutParams(this.swatchSize, this.swatchSize);
      params.setMargins(0, 0, 0, this.swatchMarginDown);
      params.setMarginEnd(col + 1 == this.columns?0:this.swatchMarginEnd);
      colorSwatch.setLayoutParams(params);
      return colorSwatch;
   }

   public final TableRow createRow() {
      TableRow row = new TableRow(this.getContext());
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      row.setLayoutParams(params);
      return row;
   }

   /**
    * The size argument is not used, because sizes come from resources. The new list replaces
    * references to any earlier swatches, but their views stay in the table until refresh removes
    * them.
    */
   public void initialize(int size, int columns, ColorPickerSwatch.OnColorSelectedListener listener) {
      this.columns = columns;
      Resources res = this.getResources();
      this.swatchSize = res.getDimensionPixelSize(R.dimen.color_swatch);
      this.swatchMarginEnd = res.getDimensionPixelSize(R.dimen.color_swatch_margins_end);
      this.swatchMarginDown = res.getDimensionPixelSize(R.dimen.color_swatch_margins_down);
      this.listener = listener;
      this.swatches = new ArrayList();
   }

   /**
    * The null check lets refresh run even if initialize never created the list. removeAllViews
    * drops every row before the grid is rebuilt.
    */
   public void refresh(int[] colors, int[] colorKeys, int selectedColor, int calendarColor) {
      if(this.swatches != null) {
         this.swatches.clear();
      }

      this.removeAllViews();
      this.populate(colors, colorKeys, selectedColor, calendarColor);
   }

   public void populate(int[] colors, int[] colorKeys, int selectedColor, int calendarColor) {
      if(colors == null) {
         return;
      }

      int col = 0;
      TableRow row = this.createRow();
      Resources res = this.getResources();
      int index;

      // the calendar's own colour, if given, takes the first slot
      if(calendarColor != -1) {
         FrameLayout calendarSwatch = this.createSwatch(-1, calendarColor, selectedColor, true, 0);
         calendarSwatch.findViewById(R.id.color_picker_swatch).setContentDescription(res.getString(R.string.event_color_picker_default_calendar_colour));
         row.addView(calendarSwatch);
         if(this.swatches != null) {
            this.swatches.add(calendarSwatch);
         }

         // Starting at 1 makes the colours' spoken numbers follow the calendar swatch. For
         // example, 3 colours after a calendar swatch are announced as 2, 3 and 4, while their
         // positions stay 0, 1 and 2.
         index = 1;
         col = 1;
      } else {
         index = 0;
      }

      int i = 0;

      for(int color : colors) {
         ++index;
         FrameLayout colorSwatch = this.createSwatch(i, color, selectedColor, false, col);
         String count = String.format(res.getString(R.string.color_number), Integer.valueOf(index));
         colorSwatch.findViewById(R.id.color_picker_swatch).setContentDescription(count);
         row.addView(colorSwatch);
         if(this.swatches != null) {
            this.swatches.add(colorSwatch);
         }

         ++i;
         ++col;
         // Example with columns 5, a calendar swatch and 7 colours: row one holds the calendar
         // swatch and 4 colours, and row two holds 3 colours followed by 2 spacers.
         if(col == this.columns) {
            this.addView(row);
            row = this.createRow();
            col = 0;
         }
      }

      // If col is 0, the last row was already added when it filled up, so no empty row is
      // appended. With no colours and no calendar colour, no row is added at all.
      if(col > 0) {
         while(col != this.columns) {
            row.addView(this.createSpacer(col));
            ++col;
         }

         this.addView(row);
      }

   }
}
