/*
 * Shows text with adjustable gaps between characters. It inserts a non-breaking space after every
 * character except the last, then scales each inserted space horizontally. Both setText and
 * setLetterSpacing rebuild the displayed text, while getText returns the unspaced text.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SpaceVolatileTextView extends TextView {
	private float		letterSpacing	= 0;
	private CharSequence	text;

	public SpaceVolatileTextView(Context context) {
		super(context);

	}

	public SpaceVolatileTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SpaceVolatileTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public float getLetterSpacing() {
		return letterSpacing;
	}

	public void setLetterSpacing(float letterSpacing) {
		this.letterSpacing = letterSpacing;
		spaceCharacters();
	}

	public void setText(CharSequence text, BufferType type) {
		this.text = text == null ? "" : text;
		spaceCharacters();
	}

	public CharSequence getText() {
		return text;
	}

	private void spaceCharacters() {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < text.length(); i++) {
			result.append(text.charAt(i));
			// 字符间加空格
			if ((i + 1) < text.length()) {
				result.append('\u00A0');
			}
		}
		Spannable finalText = new SpannableString(result.toString());
		if (result.toString().length() > 1) {
			for (int i = 1; i < result.toString().length(); i += 2) {
				// Odd indices hold exactly the inserted spaces, and the scale is (letterSpacing +
				// 1) / 10, so 0 gives a tenth of a space and 9 a full-width one. For example,
				// "abc" becomes a, space, b, space, c, with spans at indices 1 and 3.
				finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		super.setText(finalText, BufferType.SPANNABLE);

	}
}
