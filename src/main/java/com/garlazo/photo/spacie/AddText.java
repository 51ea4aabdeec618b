package com.garlazo.photo.spacie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Text screen: OK returns the text ("max"), its size choice ("size": sml, mid or lrg) and the
 * text drawn into a PNG just big enough for it ("set").
 */
public class AddText extends Activity implements View.OnClickListener {

	EditText textBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtext);

		textBox = (EditText) findViewById(R.id.textfinish);
		textBox.setText(getIntent().getStringExtra("max"));
		findViewById(R.id.ok_bt).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String text = textBox.getText().toString();
		// Whitespace-only text counts as empty. The screen stays open with a toast and sets no
		// result.
		if (text.trim().length() == 0) {
			Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
			return;
		}
		// "mid" is kept when neither ts1 nor ts3 is checked.
		String size = "mid";
		if (((RadioButton) findViewById(R.id.ts1)).isChecked()) {
			size = "sml";
		} else if (((RadioButton) findViewById(R.id.ts3)).isChecked()) {
			size = "lrg";
		}

		// white letters with a black outline, so the text shows on light and dark photos
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(64);
		paint.setStrokeWidth(4);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int margin = 4;
		// Width is the measured text rounded up plus 4 px on each side. Height is ascent to
		// descent plus the same margins.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * margin,
				(int) Math.ceil(metrics.descent - metrics.ascent) + 2 * margin, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The black stroke is drawn first so the white fill drawn over it covers the inner half of
		// the outline.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		// Ascent is negative, so a baseline at margin - ascent puts the tops of the glyphs at the
		// margin.
		canvas.drawText(text, margin, margin - metrics.ascent, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawText(text, margin, margin - metrics.ascent, paint);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG keeps the transparent background around the letters. PNG is lossless, so the quality
		// value has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		setResult(RESULT_OK, new Intent().putExtra("set", png.toByteArray()).putExtra("max", text)
				.putExtra("size", size));
		finish();
	}
}
