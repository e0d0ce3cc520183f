/*
 * Shows a grey placeholder as the field's real text and hides it from callers of getText. When
 * input arrives around the placeholder, only the typed text is kept, it turns dark, and a password
 * mask is applied if one is set. Clearing the field restores the placeholder.
 */
package com.tormetix.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class PlaceholderEditText extends EditText{
	
	private String placeholder = null; 
	/**
	 * Set just before the field's own setText call so that the onTextChanged it triggers is
	 * skipped once.
	 */
	private boolean ignoreTextChanged = false;
	private TransformationMethod transformationMethod = null;
	private int placeholderColor, textColor;
	public static final int TYPE_PASSWORD = 1;
	
	public PlaceholderEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		placeholderColor = Color.parseColor("#AAAAAA");
		textColor = Color.parseColor("#444444");
	}
	
	public void setPlaceholderText(String text) {
		placeholder = text;
		reset();
	}
	
	public void reset() {
		if(placeholder != null) {
			setText(placeholder);
			setTextColor(placeholderColor);
			// The mask is removed so the placeholder stays readable in password fields.
			setTransformationMethod(null);
		}
	}
	
	public void setFieldType(int type) {
		if(type == TYPE_PASSWORD) {
			// Only stored here; it is applied once the user has typed real text.
			transformationMethod = new PasswordTransformationMethod();
		}
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// While the placeholder is shown, the caret stays at position 0 so that typing goes in
		// front of it.
		if(super.getText().toString().equals(placeholder))
			Selection.setSelection(super.getText(), 0);
	}
	
	@Override
	protected void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if(ignoreTextChanged) {
			ignoreTextChanged = false;
		} else {
			String txt = s.toString();
			if(txt.length() == 0) {
				reset();
			} else if(placeholder != null && !txt.equals(placeholder) && (txt.substring(0, start) + txt.substring(start + count)).equals(placeholder)){
				// text typed or pasted in front of the placeholder: keep only that text
				ignoreTextChanged = true;
				setText(txt.substring(start, start + count));
				if(transformationMethod != null)
					setTransformationMethod(transformationMethod);
				
				Selection.setSelection(super.getText(), count);
				setTextColor(textColor);
			}
		}
	}
	
	@Override
	public Editable getText() {
		Editable txt = super.getText();
		if(txt.toString().equals(placeholder))
			txt = Editable.Factory.getInstance().newEditable("");
		return txt;
	}
	
}
