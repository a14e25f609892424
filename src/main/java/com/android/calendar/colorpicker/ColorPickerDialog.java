/*
 * A dialog fragment that shows a palette of colour swatches inside an AlertDialog with a title and
 * a negative button. setup stores the title and column count as fragment arguments and keeps the
 * colours and selection in fields. onCreate reads those arguments back and, after recreation, also
 * reads the colours and selection from saved state. onCreateDialog inflates the layout, sets up
 * the palette with this dialog as every swatch's listener, and fills it. A tap lands in
 * onColorSelected, which notifies listeners, records the new colour and moves the checkmark; the
 * dialog is dismissed when that animation ends.
 */
package com.android.calendar.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.calendar.R;

public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {
   public AlertDialog dialog;
   public ColorPickerPalette palette;
   public ProgressBar progressBar;
   public int columns;
   public int swatchSize;
   public int titleId;
   public int[] colors;
   public int[] colorKeys;
   public int selectedColor;
   public int calendarColor;
   public ColorPickerSwatch.OnColorSelectedListener listener;

   public ColorPickerDialog() {
      this.titleId = R.string.color_picker_event_title;
      this.colors = null;
      this.colorKeys = null;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(this.getArguments() != null) {
         this.titleId = this.getArguments().getInt("title_id");
         this.columns = this.getArguments().getInt("columns");
         // storeArguments writes only title_id and columns, so size reads as the Bundle default of
         // 0. ColorPickerPalette.initialize takes the swatch size from resources anyway.
         this.swatchSize = this.getArguments().getInt("size");
      }

      if(savedInstanceState != null) {
         this.colors = savedInstanceState.getIntArray("colors");
         // These values are written by onSaveInstanceState as boxed Integers, and the casts rely
         // on that method having stored them.
         this.selectedColor = ((Integer)savedInstanceState.getSerializable("selected_color")).intValue();
         this.calendarColor = ((Integer)savedInstanceState.getSerializable("calendar_color")).intValue();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putIntArray("colors", this.colors);
      outState.putSerializable("selected_color", Integer.valueOf(this.selectedColor));
      outState.putSerializable("calendar_color", Integer.valueOf(this.calendarColor));
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      FragmentActivity activity = this.getActivity();
      View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.color_picker_dialog, (ViewGroup)null);
      this.progressBar = (ProgressBar)view.findViewById(16908301);
      this.palette = (ColorPickerPalette)view.findViewById(R.id.color_picker);
      // initialize must run before populatePalette, because it sets the column count and creates
      // the swatch list that populate fills.
      this.palette.initialize(this.swatchSize, this.columns, this);
      // With no colours yet, populatePalette is skipped and the progress bar and palette keep
      // their inflated visibility.
      if(this.colors != null) {
         this.populatePalette();
      }

      this.dialog = (new AlertDialog.Builder(activity)).setTitle(this.titleId).setView(view).setNegativeButton(17039360, null).create();
      return this.dialog;
   }

   public void setup(int titleId, int[] colorArray, int[] colorKeys, int selectedColor, int calendarColor, int columns) {
      this.storeArguments(titleId, columns);
      this.setColors(colorArray, colorKeys, selectedColor, calendarColor);
   }

   /**
    * When the flag is true, this dialog is passed along so that the checkmark animation dismisses
    * it at the end. When false, the selection is only animated. Before onCreateDialog has run,
    * palette is null and the call does nothing.
    */
   public final void updatePaletteSelection(boolean callSetProgress) {
      if(this.palette != null && this.colors != null) {
         if(callSetProgress) {
            this.palette.animateSelection(this, this.selectedColor);
         } else {
            this.palette.animateSelection((ColorPickerDialog)null, this.selectedColor);
         }
      }

   }

   public void storeArguments(int titleId, int columns) {
      Bundle arguments = new Bundle();
      arguments.putInt("title_id", titleId);
      arguments.putInt("columns", columns);
      this.setArguments(arguments);
   }

   public void setColors(int[] colorValues, int[] colorKeys, int selectedColor, int calendarColor) {
      // The colour array is compared by reference. A new array with the same contents still counts
      // as a change, while a new colorKeys or calendarColor with the same array and selection is
      // ignored.
      if(this.colors != colorValues || this.selectedColor != selectedColor) {
         this.colors = colorValues;
         this.colorKeys = colorKeys;
         this.selectedColor = selectedColor;
         this.calendarColor = calendarColor;
         this.updatePaletteSelection(false);
      }

   }

   public void populatePalette() {
      if(this.progressBar != null && this.palette != null && this.colors != null) {
         this.progressBar.setVisibility(View.GONE);
         this.palette.populate(this.colors, this.colorKeys, this.selectedColor, this.calendarColor);
         this.palette.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void onConfigurationChanged(Configuration config) {
      super.onConfigurationChanged(config);
      if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         this.columns = 6;
      } else {
         this.columns = 5;
      }

      // Re-initialising gives the palette a fresh swatch list for the new column count. refresh
      // then removes the old rows and rebuilds them, for example 6 per row in landscape. This
      // needs the palette to exist, which it does once onCreateDialog has run.
      this.palette.initialize(this.swatchSize, this.columns, this);
      this.palette.refresh(this.colors, this.colorKeys, this.selectedColor, this.calendarColor);
   }

   @Override
   public void onColorSelected(int position, int color) {
      if(this.listener != null) {
         this.listener.onColorSelected(position, color);
      }

      // The target fragment is notified in addition to the listener, so both can receive the same
      // tap.
      if(this.getTargetFragment() instanceof ColorPickerSwatch.OnColorSelectedListener) {
         ColorPickerSwatch.OnColorSelectedListener listener =
                 (ColorPickerSwatch.OnColorSelectedListener)this.getTargetFragment();
         listener.onColorSelected(position, color);
      }

      // Only an actual change moves the checkmark and leads to dismissal. Tapping the current
      // colour leaves the dialog open.
      if(color != this.selectedColor) {
         this.selectedColor = color;
         this.updatePaletteSelection(true);
      }

   }

   public void setListener2(ColorPickerSwatch.OnColorSelectedListener listener) {
      this.listener = listener;
   }
}
