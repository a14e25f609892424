/*
 * A colour picker dialog for calendars and events that pairs each offered colour with an integer
 * key and tells a caller's callback only when the chosen colour changes. newInstance builds the
 * dialog. It picks the title from the event flag, fills the colour-to-key map and stores the
 * calendar id. onCreate then installs a ForwardingListener as the parent's selection listener, so
 * each swatch tap is passed on to the callback. The calendar id and the keys go into the
 * saved-state bundle and are read back after recreation.
 */
package com.android.calendar.colorpicker;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.calendar.R;

public class CalendarColorPickerDialog extends ColorPickerDialog {
   public boolean isEvent = true;
   public long calendarId;
   /**
    * Keyed by colour value, so a colour listed twice keeps only the last key put for it.
    */
   public SparseIntArray colorKeyMap = new SparseIntArray();
   public CalendarColorPickerDialog.ColorCallback listener2 = null;

   public CalendarColorPickerDialog() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(savedInstanceState != null) {
         this.calendarId = savedInstanceState.getLong("calendar_id");
         this.restoreColorKeys(savedInstanceState);
      }

      // This is installed on every onCreate, including after recreation, because the parent does
      // not save its listener field.
      this.setListener2(new CalendarColorPickerDialog.ForwardingListener());
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putLong("calendar_id", this.calendarId);
      this.saveColorKeys(outState);
   }

   /**
    * Pairs keys with colours by position: colorKeys[i] goes with colors[i]. The parent's onCreate
    * has already restored colors by the time this runs. Nothing happens when either array is
    * absent.
    */
   public final void restoreColorKeys(Bundle bundle) {
      int[] colorKeys = bundle.getIntArray("color_keys");
      if(this.colors != null && colorKeys != null) {
         for(int i = 0; i < this.colors.length; ++i) {
            this.colorKeyMap.put(this.colors[i], colorKeys[i]);
         }

      }
   }

   /**
    * Looks up each colour's key in order, so the saved array lines up with the saved colors array.
    * A colour with no map entry is saved as 0, the SparseIntArray default.
    */
   public final void saveColorKeys(Bundle outState) {
      if(this.colors == null) {
         return;
      }

      int[] colorKeys = new int[this.colors.length];

      for(int i = 0; i < this.colors.length; ++i) {
         colorKeys[i] = this.colorKeyMap.get(this.colors[i]);
      }

      outState.putIntArray("color_keys", colorKeys);
   }

   public void setCalendarId(long calendarId) {
      if(calendarId != this.calendarId) {
         this.calendarId = calendarId;
      }

   }

   public final void setEvent(boolean isEvent) {
      this.isEvent = isEvent;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Window window = this.getDialog().getWindow();
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.windowAnimations = R.style.Event_Color_Dialog_Animation;
   }

   public static CalendarColorPickerDialog newInstance(long calendarId, CalendarColorPickerDialog.ColorCallback listener, boolean isEvent, int[] colors, int[] colorKeys, int selectedColor, int calendarColor, int orientation) {
      // Landscape gets 6 columns, otherwise 5, matching onConfigurationChanged.
      int columns = orientation == Configuration.ORIENTATION_LANDSCAPE?6:5;
      CalendarColorPickerDialog ret = new CalendarColorPickerDialog();
      ret.setListener3(listener);
      ret.setEvent(isEvent);
      int titleId = isEvent?R.string.color_picker_event_title:R.string.calendar_colour;
      ret.setup(titleId, colors, colorKeys, selectedColor, calendarColor, columns);
      // The loop stops at the shorter array, so colours beyond the end of colorKeys get no map
      // entry.
      if(colors != null && colorKeys != null) {
         for(int i = 0; i < colors.length && i < colorKeys.length; ++i) {
            ret.colorKeyMap.put(colors[i], colorKeys[i]);
         }
      }
      ret.setCalendarId(calendarId);
      return ret;
   }

   public final void setListener3(CalendarColorPickerDialog.ColorCallback listener) {
      this.listener2 = listener;
   }

   public class ForwardingListener implements ColorPickerSwatch.OnColorSelectedListener {
      public ForwardingListener() {
      }

      @Override
      public void onColorSelected(int position, int color) {
         // The base onColorSelected calls this listener before it updates selectedColor, so the
         // value here is still the previous choice. Tapping the colour that is already selected
         // therefore gives no callback.
         if(color != CalendarColorPickerDialog.this.selectedColor && CalendarColorPickerDialog.this.listener2 != null) {
            CalendarColorPickerDialog.this.listener2.onColorChanged(position, color);
         }

      }
   }

   public interface ColorCallback {
      void onColorChanged(int position, int color);
   }
}
