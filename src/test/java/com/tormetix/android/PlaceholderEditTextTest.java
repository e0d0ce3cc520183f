package com.tormetix.android;

import static org.junit.Assert.assertEquals;

import com.tormetix.widget.PlaceholderEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The field that shows a placeholder until something is typed in it. */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderEditTextTest {

	@Test
	public void keepsWhatIsPastedOverThePlaceholder() {
		PlaceholderEditText field = new PlaceholderEditText(RuntimeEnvironment.getApplication(), null);
		field.setPlaceholderText("Password");
		assertEquals("", field.getText().toString());
		// The text goes straight into the Editable, as a paste does. What is pasted must come out
		// alone, with no placeholder text around it.
		field.getEditableText().insert(0, "open sesame"); // pasted while the placeholder shows
		assertEquals("open sesame", field.getText().toString());
	}
}
