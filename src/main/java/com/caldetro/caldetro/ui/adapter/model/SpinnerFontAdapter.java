/*
 * Spinner adapter over a list of strings that applies a typeface from the app's assets to both the
 * closed view and the dropdown rows. Position 0 acts as a hint: it cannot be selected and shows
 * grey in the dropdown, while every other row shows black.
 */
package com.caldetro.caldetro.ui.adapter.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerFontAdapter extends ArrayAdapter<String> {
  private ArrayList<String> items;
  private Context context;

  public SpinnerFontAdapter (Context context, int resource, ArrayList<String> items) {
    super(context, resource, items);
    this.context = context;
    this.items = items;
  }

  @Override
  public View getDropDownView (int position, View convertView, ViewGroup parent) {
    View view = super.getDropDownView(position, convertView, parent);
    // The cast holds only when the resource given to the constructor inflates to a TextView; the
    // same applies in getView.
    TextView item = (TextView) view;
    // The typeface is loaded from assets again for each row drawn, and createFromAsset throws if
    // the asset path does not exist.
    Typeface futuraLTBook = Typeface.createFromAsset(context.getAssets(), "fonts/Axiforma-Regular.otf");
    item.setTypeface(futuraLTBook);
    if (position == 0) {
      item.setTextColor(Color.GRAY);
    }else {
      item.setTextColor(Color.BLACK);
    }

    item.setText(items.get(position));
    return view;
  }

  @Override
  public boolean isEnabled (int position) {
    if (position == 0) {
      // Disable the first item from Spinner
      // First item will be use for hint
      return false;
    } else {
      return true;
    }
  }

  @Override
  public View getView (int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    TextView tv = (TextView) view;
    // Text colour follows the spinner's enabled state, not the position, so even the hint shows
    // black in the closed view while the spinner is enabled.
    if(parent.isEnabled()){
      tv.setTextColor(Color.BLACK);
    } else{
      tv.setTextColor(Color.GRAY);
    }
    Typeface futuraLTBook = Typeface.createFromAsset(context.getAssets(), "fonts/Axiforma-Regular.otf");
    tv.setTypeface(futuraLTBook);
    return tv;
  }
}
