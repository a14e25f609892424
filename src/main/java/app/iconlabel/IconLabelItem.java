/*
 * Holds an icon and a label and returns them unchanged through the ListItem getters. Both fields
 * are public, so they can be replaced after construction.
 */
package app.iconlabel;

import android.graphics.drawable.Drawable;

import app.list.ListItem;

public class IconLabelItem implements ListItem
{
    public String label;
    public Drawable icon;
    
    public IconLabelItem(Drawable icon, String label)
    {
        this.icon = icon;
        this.label = label;
    }
    
    @Override
    public Drawable getIcon()
    {
        return icon;
    }
    
    @Override
    public String getLabel()
    {
        return label;
    }
}
