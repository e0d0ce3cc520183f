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
	public void keepsWhatIsPastedOverThePlaceholderAndTypedAfterIt() {
		PlaceholderEditText field = new PlaceholderEditText(RuntimeEnvironment.getApplication(), null);
		field.setPlaceholderText("Password");
		assertEquals("", field.getText().toString());
		field.getEditableText().insert(0, "open sesame"); // pasted while the placeholder shows
		assertEquals("open sesame", field.getText().toString());
		field.getEditableText().append("Password"); // typed text that holds the placeholder's word
		assertEquals("open sesamePassword", field.getText().toString());
	}
}
