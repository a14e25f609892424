/*
 * One round colour cell of the palette, built from an inflated layout with a tinted swatch image
 * and a checkmark image. A click or an Enter key release reports its position and colour to the
 * listener given at construction. Gaining or losing focus redraws the swatch with or without an
 * outline. The selected flag is the checked state that ColorPickerPalette reads. animateCheckmark
 * changes that flag and returns an animator that grows the checkmark in or shrinks it out. When
 * shrinking, it can dismiss the dialog that was passed in.
 */
package com.android.calendar.colorpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.calendar.R;

import animation.ButtonInterpolator;

public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {
   public ImageView swatchView;
   public int index;
   public int color;
   public ImageView checkmarkView;
   public ColorPickerSwatch.OnColorSelectedListener listener;
   public boolean isDefault;
   public boolean selected;

   public ColorPickerSwatch(Context context, int index, int color, boolean selected, boolean isDefault,
                            ColorPickerSwatch.OnColorSelectedListener listener) {
      super(context);
      this.index = index;
      this.color = color;
      this.listener = listener;
      this.isDefault = isDefault;
      LayoutInflater.from(context).inflate(R.layout.color_picker_swatch, this);
      this.swatchView = (ImageView)this.findViewById(R.id.color_picker_swatch);
      this.checkmarkView = (ImageView)this.findViewById(R.id.color_picker_checkmark);
      this.swatchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
         public void onFocusChange(View v, boolean hasFocus) {
            ColorPickerSwatch.this.setFocusStroke(hasFocus);
         }
      });
      this.swatchView.setOnKeyListener(new View.OnKeyListener() {
         public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter is consumed on both key down and key up, but the listener fires only on up, so
            // one press reports once. Other keys return false and keep their default handling.
            if(keyCode == KeyEvent.KEYCODE_ENTER) {
               if(ColorPickerSwatch.this.listener != null && event.getAction() == KeyEvent.ACTION_UP) {
                  ColorPickerSwatch.this.listener.onColorSelected(ColorPickerSwatch.this.index, ColorPickerSwatch.this.color);
               }

               return true;
            } else {
               return false;
            }
         }
      });
      this.selected = selected;
      // An unselected swatch leaves the checkmark in the state it was inflated with.
      if(selected) {
         this.checkmarkView.setAlpha(1.0F);
         this.checkmarkView.setScaleX(1.0F);
         this.checkmarkView.setScaleY(1.0F);
      }

      this.setColor(color);
      this.setOnClickListener(this);
   }

   /**
    * This swaps in a plain drawable in this colour, replacing the one that setColor set. The
    * drawable gets a stroke only while the swatch has focus.
    */
   private void setFocusStroke(boolean hasFocus) {
      GradientDrawable swatch = new GradientDrawable();
      swatch.setShape(1);
      if(hasFocus) {
         swatch.setStroke(5, -16776961);
      }

      swatch.setColor(this.color);
      this.swatchView.setImageDrawable(swatch);
   }

   public ViewPropertyAnimator animateCheckmark(final ColorPickerDialog self, boolean isCurrentColor) {
      // The flag changes at once, before the animation plays, so a second animateSelection call
      // straight afterwards already sees the new state.
      this.selected = isCurrentColor;
      if(isCurrentColor) {
         return this.checkmarkView.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).setInterpolator(new ButtonInterpolator()).setStartDelay(50L).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
               // The alpha is twice the animated fraction up to 0.5; for example, 0.25 gives an
               // alpha of 0.5. From 0.5 on the alpha stays at 1, so the checkmark fades in during
               // the first half while it scales to 1.
               float value = ((Float)animation.getAnimatedValue()).floatValue();
               if(value <= 0.5F) {
                  ColorPickerSwatch.this.checkmarkView.setAlpha(value * 2.0F);
               } else {
                  ColorPickerSwatch.this.checkmarkView.setAlpha(1.0F);
               }

            }
         });
      } else {
         return this.checkmarkView.animate().scaleX(0.8F).scaleY(0.8F).setDuration(200L).setInterpolator(new ButtonInterpolator()).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
               float value = ((Float)animation.getAnimatedValue()).floatValue();
               // The fade happens only in the second half: 0.75 gives an alpha of 0.5 and 1.0
               // gives 0. Meanwhile the checkmark shrinks to 0.8.
               if(value >= 0.5F) {
                  ColorPickerSwatch.this.checkmarkView.setAlpha((1.0F - value) * 2.0F);
               }

            }
         }).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               // no dialog is passed when the selection changes without user input
               if(self != null) {
                  self.dismiss();
               }
            }
         });
      }
   }

   public void onClick(View v) {
      if(this.listener != null) {
         this.listener.onColorSelected(this.index, this.color);
      }

   }

   public void setColor(int color) {
      Drawable[] colorDrawable = new Drawable[]{this.getResources().getDrawable(R.drawable.color_picker_swatch)};
      if(this.swatchView != null) {
         // LightingColorFilter multiplies each pixel by the colour and then adds the colour, which
         // tints the swatch drawable toward the given colour.
         colorDrawable[0].setColorFilter(new LightingColorFilter(color, color));
         this.swatchView.setImageDrawable(colorDrawable[0]);
      }

   }

   /**
    * This reports the state from the last constructor or animateCheckmark call, even while the
    * checkmark is still animating.
    */
   public boolean isChecked() {
      return this.selected;
   }

   public int getColor() {
      return this.color;
   }

   public interface OnColorSelectedListener {
      void onColorSelected(int position, int color);
   }
}
