/*
 * Builds and maintains a MaterialButton's background from its style attributes. loadFromAttributes
 * reads insets, corner radius, stroke, tints, ripple color, checkable and elevation, then either
 * hands tinting to the button's support background, when a background attribute is present, or
 * builds its own layered drawable. createBackground stacks a stroke shape beneath a tinted
 * background shape, insets them, and pairs them with a ripple mask, either inside a RippleDrawable
 * or as a third layer. backgroundLayer keeps that stack so later setters can restyle the shape
 * layers in place, and inset changes shift the button's padding by the same amount so content
 * stays inside the visible background.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import app.resource2.ButtonStyleable;
import app.resource2.ThemeAttrs;

import drawable.DrawableTints;

import views.ViewPaddingUtils;

import tint.TintModeParser;

import resources.ColorStateListResolver;

import ripple.RippleColors;
import ripple.TintAwareDrawable;

import shape.EventItem;
import shape.ShapeDrawable;
import shape.StrokeDrawable;

import ui.theme.ThemeColors;

public class MaterialButtonHelper {
    public static final boolean LEGACY_BACKGROUND;
    public static final boolean SUPPORTS_RIPPLE;
    public final MaterialButton button;
    /**
     * Chooses the stroke layer's outline color: the theme color when true, transparent (0) when
     * false.
     */
    public boolean checked = false;
    public boolean checkable;
    /**
     * Set by applySupportBackgroundTint; afterwards updatePadding stops rebuilding the drawable
     * and isBackgroundOverwritten reports true.
     */
    public boolean backgroundTintApplied = false;
    /**
     * Lets setCornerRadius apply its first value even when it equals the stored default.
     */
    public boolean cornerRadiusSet = false;
    public PorterDuff.Mode backgroundTintMode;
    public int cornerRadius;
    public int strokeWidth;
    public int elevation;
    public EventItem shapeAppearance;
    /**
     * Either a RippleDrawable (inset content plus mask) or a plain LayerDrawable (stroke,
     * background, mask), chosen by SUPPORTS_RIPPLE; null until createBackground runs, so every
     * shape getter returns null before that.
     */
    public LayerDrawable backgroundLayer;
    /**
     * Each inset is applied twice: as the InsetDrawable margin around the background and as extra
     * button padding.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public Drawable rippleMask;
    public ColorStateList backgroundTintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public MaterialButtonHelper(MaterialButton button, EventItem shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final void updateInternalBackground() {
        this.button.setInternalBackground(createBackground());
        // Runs after createBackground because that call replaces backgroundLayer, which
        // getBackgroundShape reads, so the elevation lands on the new shape.
        ShapeDrawable background = getBackgroundShape();
        if (background != null) {
            background.setElevation(this.elevation);
        }
    }

    public void setShapeAppearance(EventItem shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        setShapeAppearanceInternal(shapeAppearanceModel);
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public int getInsetBottom() {
        return this.insetBottom;
    }

    public int getInsetTop() {
        return this.insetTop;
    }

    public ShapeDrawable getBackgroundShape() {
        return getShapeLayer(false);
    }

    public ColorStateList getRippleColor() {
        return this.rippleColor;
    }

    public EventItem getShapeAppearance() {
        return this.shapeAppearance;
    }

    public ColorStateList getStrokeColor() {
        return this.strokeColor;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public ColorStateList getBackgroundTintList() {
        return this.backgroundTintList;
    }

    public PorterDuff.Mode getBackgroundTintMode() {
        return this.backgroundTintMode;
    }

    public final ShapeDrawable getStrokeShape() {
        return getShapeLayer(true);
    }

    public boolean isBackgroundOverwritten() {
        return this.backgroundTintApplied;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public final void setShapeAppearanceInternal(EventItem shapeAppearanceModel) {
        // When this holds, the live shape layers are restyled in place; otherwise the whole
        // background is rebuilt below.
        if (!LEGACY_BACKGROUND || this.backgroundTintApplied) {
            if (getBackgroundShape() != null) {
                getBackgroundShape().setShapeAppearanceModel(shapeAppearanceModel);
            }
            if (getStrokeShape() != null) {
                getStrokeShape().setShapeAppearanceModel(shapeAppearanceModel);
            }
            // The layer returned by getStrokeLayer also gets the new model, so its outline follows
            // the same corners.
            if (getStrokeLayer() != null) {
                getStrokeLayer().setShapeAppearanceModel(shapeAppearanceModel);
                return;
            }
            return;
        }
        // Padding is captured before the rebuild and restored after it, so swapping the background
        // cannot move the button's content.
        int buttonStartPadding = ViewPaddingUtils.getPaddingStart(this.button);
        int buttonTopPadding = this.button.getPaddingTop();
        int buttonEndPadding = ViewPaddingUtils.getPaddingEnd(this.button);
        int buttonBottomPadding = this.button.getPaddingBottom();
        updateInternalBackground();
        ViewPaddingUtils.setPaddingRelative(this.button, buttonStartPadding, buttonTopPadding, buttonEndPadding, buttonBottomPadding);
    }

    public void setPaddingBottom(int padding) {
        // Changes only the bottom inset; the current top inset is passed through unchanged.
        updatePadding(this.insetTop, padding);
    }

    public void setPaddingTop(int top) {
        updatePadding(top, this.insetBottom);
    }

    public final void updateStroke() {
        ShapeDrawable backgroundShapeDrawable = getBackgroundShape();
        ShapeDrawable strokeShapeDrawable = getStrokeShape();
        // Nothing is updated before a background exists; the stored width and color are used when
        // createBackground next runs.
        if (backgroundShapeDrawable != null) {
            backgroundShapeDrawable.setStroke(this.strokeWidth, this.strokeColor);
            if (strokeShapeDrawable != null) {
                strokeShapeDrawable.setStroke(this.strokeWidth, this.checked ? ThemeColors.getViewThemeColor(this.button, ThemeAttrs.colorAttr) : 0);
            }
        }
    }

    public final Drawable createBackground() {
        // Each shape is a new drawable built from the same appearance model, so the three layers
        // share corner geometry.
        ShapeDrawable backgroundDrawable = new ShapeDrawable(this.shapeAppearance);
        backgroundDrawable.initializeElevationOverlay(this.button.getContext());
        DrawableTints.setTintList(backgroundDrawable, this.backgroundTintList);
        PorterDuff.Mode mode = this.backgroundTintMode;
        // A null mode is skipped, leaving the drawable's default tint mode in place.
        if (mode != null) {
            DrawableTints.setTintMode(backgroundDrawable, mode);
        }
        backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);
        ShapeDrawable strokeDrawable = new ShapeDrawable(this.shapeAppearance);
        // A tint of 0 makes the fill transparent, so only this layer's outline is visible beneath
        // the background shape.
        strokeDrawable.setTint(0);
        strokeDrawable.setStroke(this.strokeWidth, this.checked ? ThemeColors.getViewThemeColor(this.button, ThemeAttrs.colorAttr) : 0);
        if (SUPPORTS_RIPPLE) {
            this.rippleMask = new ShapeDrawable(this.shapeAppearance);
            // -1 is opaque white as an ARGB int; RippleDrawable uses only the mask's alpha, so the
            // mask just defines where the ripple may draw.
            DrawableTints.setTint(this.rippleMask, -1);
            // Only the stroke and background pair is inset; the mask is passed to RippleDrawable
            // as it is.
            this.backgroundLayer = new RippleDrawable(RippleColors.sanitizeRippleColor(this.rippleColor), inset(new LayerDrawable(new Drawable[]{strokeDrawable, backgroundDrawable})), this.rippleMask);
            return this.backgroundLayer;
        }
        // Without RippleDrawable, the ripple color is applied as a tint list on a mask drawn as
        // the top layer.
        this.rippleMask = new TintAwareDrawable(this.shapeAppearance);
        DrawableTints.setTintList(this.rippleMask, RippleColors.sanitizeRippleColor(this.rippleColor));
        this.backgroundLayer = new LayerDrawable(new Drawable[]{strokeDrawable, backgroundDrawable, this.rippleMask});
        // backgroundLayer keeps the bare LayerDrawable while the button receives its inset
        // wrapper, so getShapeLayer can index this layer directly.
        return inset(this.backgroundLayer);
    }

    public StrokeDrawable getStrokeLayer() {
        LayerDrawable layerDrawable = this.backgroundLayer;
        // In either layout from createBackground the chosen index lands on rippleMask: the ripple
        // form has two layers (content, mask), so index 1; the plain form has three, so index 2.
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.backgroundLayer.getNumberOfLayers() > 2) {
                return (StrokeDrawable) this.backgroundLayer.getDrawable(2);
            }
            return (StrokeDrawable) this.backgroundLayer.getDrawable(1);
        }
        return null;
    }

    // Layer 0 holds the stroke shape, layer 1 the background shape.
    public final ShapeDrawable getShapeLayer(boolean isStroke) {
        LayerDrawable layerDrawable = this.backgroundLayer;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            if (SUPPORTS_RIPPLE) {
                int layerIndex = !isStroke ? 1 : 0;
                // In the ripple layout, layer 0 is the InsetDrawable; its inner LayerDrawable
                // holds the stroke and background shapes.
                return (ShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.backgroundLayer.getDrawable(0)).getDrawable()).getDrawable(layerIndex);
            } else {
                int layerIndex = !isStroke ? 1 : 0;
                return (ShapeDrawable) this.backgroundLayer.getDrawable(layerIndex);
            }
        }
        return null;
    }

    public void loadFromAttributes(TypedArray attributes) {
        int previousStartPadding;
        int previousTopPadding;
        int previousEndPadding;
        int previousBottomPadding;
        // Each inset defaults to 0 when its attribute is absent.
        this.insetLeft = attributes.getDimensionPixelOffset(ButtonStyleable.insetLeft, 0);
        this.insetRight = attributes.getDimensionPixelOffset(ButtonStyleable.insetRight, 0);
        this.insetTop = attributes.getDimensionPixelOffset(ButtonStyleable.insetTop, 0);
        this.insetBottom = attributes.getDimensionPixelOffset(ButtonStyleable.insetBottom, 0);
        if (attributes.hasValue(ButtonStyleable.cornerRadius)) {
            // Read only when the attribute exists, so a style without it keeps the radius already
            // present in the shape appearance.
            this.cornerRadius = attributes.getDimensionPixelSize(ButtonStyleable.cornerRadius, -1);
            setShapeAppearance(this.shapeAppearance.withCornerRadius(this.cornerRadius));
            this.cornerRadiusSet = true;
        }
        this.strokeWidth = attributes.getDimensionPixelSize(ButtonStyleable.strokeWidth, 0);

        // -1 is getInt's result for an absent attribute; the parser is given SRC_IN as the
        // alternative mode.
        this.backgroundTintMode = TintModeParser.parse(attributes.getInt(ButtonStyleable.backgroundTintMode, -1), PorterDuff.Mode.SRC_IN);

        this.backgroundTintList = ColorStateListResolver.resolve(this.button.getContext(), attributes, ButtonStyleable.backgroundTint);

        this.strokeColor = ColorStateListResolver.resolve(this.button.getContext(), attributes, ButtonStyleable.strokeColor);

        this.rippleColor = ColorStateListResolver.resolve(this.button.getContext(), attributes, ButtonStyleable.rippleColor);

        this.checkable = attributes.getBoolean(ButtonStyleable.checkable, false);
        this.elevation = attributes.getDimensionPixelSize(ButtonStyleable.elevation, 0);
        // Padding is read before the background is set so the insets can be added to the original
        // values below.
        previousStartPadding = ViewPaddingUtils.getPaddingStart(this.button);
        previousTopPadding = this.button.getPaddingTop();
        previousEndPadding = ViewPaddingUtils.getPaddingEnd(this.button);
        previousBottomPadding = this.button.getPaddingBottom();
        // A background attribute in the style hands tinting to the button's own support background
        // instead of building the layered drawable.
        if (attributes.hasValue(ButtonStyleable.background)) {
            applySupportBackgroundTint();
        } else {
            updateInternalBackground();
        }
        // Example: top padding 12 and insetTop 6 give a top padding of 18, keeping content inside
        // the inset background.
        ViewPaddingUtils.setPaddingRelative(this.button, previousStartPadding + this.insetLeft, previousTopPadding + this.insetTop, previousEndPadding + this.insetRight, previousBottomPadding + this.insetBottom);
    }

    public void setBackgroundColor(int color) {
        if (getBackgroundShape() != null) {
            // Tints the current shape directly without touching backgroundTintList, so a later
            // rebuild applies the list again.
            getBackgroundShape().setTint(color);
        }
    }

    public void setBackgroundTintList(ColorStateList tint) {
        // Compared by reference; passing the same instance again does nothing.
        if (this.backgroundTintList != tint) {
            this.backgroundTintList = tint;
            if (getBackgroundShape() != null) {
                DrawableTints.setTintList(getBackgroundShape(), this.backgroundTintList);
            }
        }
    }

    public void applySupportBackgroundTint() {
        // Switching to the support background disables the internal rebuild in updatePadding and
        // the rebuild branch of setShapeAppearanceInternal.
        this.backgroundTintApplied = true;
        this.button.setSupportBackgroundTintList(this.backgroundTintList);
        this.button.setSupportBackgroundTintMode(this.backgroundTintMode);
    }

    public void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundTintMode != tintMode) {
            this.backgroundTintMode = tintMode;
            // A null mode is still stored but is not pushed to the drawable.
            if (getBackgroundShape() != null && this.backgroundTintMode != null) {
                DrawableTints.setTintMode(getBackgroundShape(), this.backgroundTintMode);
            }
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Only the outline color changes; the background shape's own stroke keeps strokeColor.
        updateStroke();
    }

    public void setCornerRadius(int cornerRadius) {
        // Example: with cornerRadiusSet false and cornerRadius 0, setCornerRadius(0) still
        // applies; once set, an equal value is skipped.
        if (!this.cornerRadiusSet || this.cornerRadius != cornerRadius) {
            this.cornerRadius = cornerRadius;
            this.cornerRadiusSet = true;
            setShapeAppearance(this.shapeAppearance.withCornerRadius(cornerRadius));
        }
    }

    public void setRippleColor(ColorStateList rippleColor) {
        if (this.rippleColor != rippleColor) {
            this.rippleColor = rippleColor;
            // The new color reaches the live background only when it has the drawable type this
            // mode builds; otherwise only the field changes.
            if (SUPPORTS_RIPPLE && (this.button.getBackground() instanceof RippleDrawable)) {
                ((RippleDrawable) this.button.getBackground()).setColor(RippleColors.sanitizeRippleColor(rippleColor));
            } else if (!SUPPORTS_RIPPLE && (this.button.getBackground() instanceof TintAwareDrawable)) {
                ((TintAwareDrawable) this.button.getBackground()).setTintList(RippleColors.sanitizeRippleColor(rippleColor));
            }
        }
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        if (this.strokeColor != strokeColor) {
            this.strokeColor = strokeColor;
            updateStroke();
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        // Skipped when unchanged, to avoid needless redraws.
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            updateStroke();
        }
    }

    public final void updatePadding(int top, int bottom) {
        int pl = ViewPaddingUtils.getPaddingStart(this.button);
        int pt = this.button.getPaddingTop();
        int pr = ViewPaddingUtils.getPaddingEnd(this.button);
        int pb = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // Both insets are replaced before the rebuild because inset() reads these fields.
        this.insetBottom = bottom;
        this.insetTop = top;
        // With the support background in use there is no drawable to rebuild, but the padding
        // shift below still applies.
        if (!this.backgroundTintApplied) {
            updateInternalBackground();
        }
        // Padding moves by the inset difference: top padding 20 with old inset 6 and new inset 10
        // becomes 24.
        ViewPaddingUtils.setPaddingRelative(this.button, pl, pt + top - oldInsetTop, pr, pb + bottom - oldInsetBottom);
    }

    public final InsetDrawable inset(Drawable drawable) {
        // Reads the current inset fields, so changed insets take effect only after the background
        // is rebuilt.
        return new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
    }

    static {
        // Both flags are fixed, so createBackground always takes the RippleDrawable path and
        // setShapeAppearanceInternal always restyles shapes in place.
        SUPPORTS_RIPPLE = true;
        LEGACY_BACKGROUND = false;
    }
}
