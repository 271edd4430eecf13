package com.velvovex.gangsterphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.BaseActivity;

/**
 * Text entry screen started by Edit_Activity for result 101. Done renders the text into
 * textBitmap, which Edit_Activity then adds as a sticker.
 */
public class AddText_Activity extends BaseActivity {

	/** The rendered text on a transparent background, read by Edit_Activity after RESULT_OK. */
	public static Bitmap textBitmap;
	private static final float TEXT_SIZE = 72f;
	private EditText textField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_text);
		textField = findViewById(R.id.et_add_text);
		findViewById(R.id.tv_add_text_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = textField.getText().toString();
				if (text.isEmpty()) {
					Toast.makeText(AddText_Activity.this, "Please Enter Text", Toast.LENGTH_SHORT).show();
				} else {
					textBitmap = renderText(text);
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	/** Paints the text on a transparent bitmap just large enough to hold it. */
	private Bitmap renderText(String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(TEXT_SIZE);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int width = (int) Math.ceil(paint.measureText(text));
		int height = (int) Math.ceil(metrics.descent - metrics.ascent);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		return bitmap;
	}
}
