package com.vallavik.stpharma.Activities.Chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.vallavik.stpharma.R;

import java.io.File;
import java.io.IOException;

/**
 * Records microphone audio to a file on external storage between Start and Stop, then deletes that
 * file.
 */
public class WalkieTalkieActivity extends AppCompatActivity {

	private static final String AUDIO_RECORDER_FILE_EXT_MP3 = ".mp3";
	private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";

	private MediaRecorder recorder = null;

	private int currentFormat = 0;
	/**
	 * currentFormat indexes output_formats and file_exts in parallel, so the two arrays must stay
	 * the same length.
	 */
	private int[] output_formats = { MediaRecorder.OutputFormat.MPEG_4 };
	private String[] file_exts = { AUDIO_RECORDER_FILE_EXT_MP3 };
	String filePath;

	private void enableButton(int id,boolean isEnable){
		((Button)findViewById(id)).setEnabled(isEnable);
	}
	
	private void enableButtons(boolean isRecording) {
		enableButton(R.id.btnStart,!isRecording);
		enableButton(R.id.btnStop,isRecording);
	}

	private String getFilename(){
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath,AUDIO_RECORDER_FOLDER);

		if(!file.exists()){
			file.mkdirs();
		}

		// Names the file by epoch milliseconds, as AudioRecorder/<millis>.mp3. It is kept in
		// filePath so stop can find it.
		filePath = (file.getAbsolutePath() + "/" + System.currentTimeMillis() + file_exts[currentFormat]);

		return filePath;
	}

	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
		@Override
		public void onError(MediaRecorder mediaRecorder, int i, int i1) {

		}
	};

	private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {

		}
	};

	private void setButtonHandlers(){
		((Button)findViewById(R.id.btnStart)).setOnClickListener(btnClick);
		((Button)findViewById(R.id.btnStop)).setOnClickListener(btnClick);
	}

	private View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnStart:{
					if (ActivityCompat.checkSelfPermission(WalkieTalkieActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
						enableButtons(true);
						startRecording();


					}else {
						// This class does not override onRequestPermissionsResult, so after the
						// user grants permission, recording starts only on the next Start tap.
						ActivityCompat.requestPermissions(WalkieTalkieActivity.this, new String[]{Manifest.permission.RECORD_AUDIO},44);
					}
					break;
				}

				case R.id.btnStop:{
					enableButtons(false);
					stopRecording();
					break;
				}
			}
		}
	};

	/**
	 * MediaRecorder needs source, output format, encoder and output file set in this order before
	 * prepare(). Reordering them throws IllegalStateException.
	 */
	private void startRecording(){
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(getFilename());

		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);

		// A failure here is only logged, while the buttons already show the recording state.
		try {
			recorder.prepare();
			recorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void stopRecording(){
		// Skips stopping when no recorder exists. Setting it to null makes a repeated stop a
		// no-op.
		if(null != recorder){
			recorder.stop();
			recorder.reset();
			recorder.release();
			
			recorder = null;
		}
		uploadAudio();
	}

	private void uploadAudio() {

		String audioFilePath = filePath;
		File audio=new File(audioFilePath);
		Uri audioPath= Uri.fromFile(new File(String.valueOf(audio)));

		Log.e("uploadAudioFilePath",String.valueOf(audioPath));

		// The recording is deleted right after its path is logged, so nothing is kept.
		File file = new File(audioPath.getPath());
		if(file.exists())
			file.delete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_walkie_talkie);
	setButtonHandlers();
	enableButtons(false);
	}
	
	
}
