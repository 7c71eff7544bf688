/*
 * Records voice clips and posts them into a team's chat kept in Firebase Realtime Database under
 * "Chat/<teamId>". Each clip is first stored in DataBaseHelper as a waiting offline message and
 * shown at once. When the phone is online it is uploaded with OkHttp, and on a "1" reply the
 * message, now holding the server's audio URL, is pushed to Firebase while the local row and file
 * are removed. A value listener on the team's node refills sentMessages, and showMessages merges
 * them with this team's waiting clips into a fresh adapter. Every onCreate retries waiting clips
 * when online, and the static uploading set keeps a path from being sent twice at once.
 */
package com.vallavik.stpharma.Activities.Chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.vallavik.stpharma.Adapter.MessageAdapter;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Constant;
import com.vallavik.stpharma.Utils.Utilss;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A team's chat: records microphone audio to a file on external storage between Start and Stop and
 * sends it to the team as a voice message, listed with the team's other messages.
 */
public class WalkieTalkieActivity extends AppCompatActivity {

	/**
	 * Added to each recording's file name; the container format itself comes from output_formats.
	 */
	private static final String AUDIO_RECORDER_FILE_EXT_MP3 = ".mp3";
	private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";

	/**
	 * Non-null only from startRecording until stopRecording, abandonRecording or onDestroy
	 * releases it.
	 */
	private MediaRecorder recorder = null;

	/** Paths of recordings whose upload is under way, across instances of this activity. */
	private static final Set<String> uploading = Collections.synchronizedSet(new HashSet<String>());

	/**
	 * currentFormat indexes output_formats and file_exts in parallel; each array holds one entry,
	 * so only 0 is valid.
	 */
	private int currentFormat = 0;
	private int[] output_formats = { MediaRecorder.OutputFormat.MPEG_4 };
	private String[] file_exts = { AUDIO_RECORDER_FILE_EXT_MP3 };
	/**
	 * Set by getFilename at each Start, then read by stopRecording and uploadAudio, so it always
	 * names the latest recording.
	 */
	String filePath;
	/** The team whose chat this is. */
	String teamId, teamName, userId, userToken;
	RecyclerView messageList;
	/** On screen: the messages in the team's chat, then those of this phone still waiting to be sent. */
	List<Messages> messages = new ArrayList<>();
	/**
	 * The last Firebase snapshot of the team's node, refilled completely on every change.
	 */
	List<Messages> sentMessages = new ArrayList<>();
	DataBaseHelper dataBaseHelper;
	DatabaseReference chatRef;
	ValueEventListener chatListener;

	private void enableButton(int id,boolean isEnable){
		((Button)findViewById(id)).setEnabled(isEnable);
	}
	
	/**
	 * Start and Stop are always opposite: while recording, only Stop can be tapped.
	 */
	private void enableButtons(boolean isRecording) {
		enableButton(R.id.btnStart,!isRecording);
		enableButton(R.id.btnStop,isRecording);
	}

	/**
	 * Builds <external storage>/AudioRecorder/<current millis>.mp3 and creates the folder if
	 * needed. The path is also stored in filePath as a side effect.
	 */
	private String getFilename(){
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath,AUDIO_RECORDER_FOLDER);

		if(!file.exists()){
			file.mkdirs();
		}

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

	/**
	 * Frees a recorder whose start failed and puts the buttons back to idle, so Start can be
	 * tapped again.
	 */
	private void abandonRecording(){
		recorder.release();
		recorder = null;
		enableButtons(false);
	}

	private void setButtonHandlers(){
		((Button)findViewById(R.id.btnStart)).setOnClickListener(btnClick);
		((Button)findViewById(R.id.btnStop)).setOnClickListener(btnClick);
	}

	/**
	 * One listener serves both buttons and switches on the view id.
	 */
	private View.OnClickListener btnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnStart:{
					// The buttons switch before recording begins; if startRecording fails,
					// abandonRecording switches them back.
					if (ActivityCompat.checkSelfPermission(WalkieTalkieActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
						enableButtons(true);
						startRecording();


					}else {
						// Nothing is recorded on this tap. After granting the permission, the user
						// taps Start again. 44 is the request code.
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
	 * MediaRecorder needs the source, format, encoder and output file set in this order before
	 * prepare, then start.
	 */
	private void startRecording(){
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(output_formats[currentFormat]);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(getFilename());

		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);

		// A failure here is logged and the recorder is released, putting the buttons back.
		try {
			recorder.prepare();
			recorder.start();
		} catch (RuntimeException e) {
			e.printStackTrace();
			abandonRecording();
		} catch (IOException e) {
			e.printStackTrace();
			abandonRecording();
		}
	}
	
	private void stopRecording(){
		if(null != recorder){
			boolean recorded = true;
			try {
				// MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
				// for example on a very quick Start and Stop. The file is then deleted and nothing
				// is uploaded.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
				recorded = false;
			}
			recorder.reset();
			recorder.release();
			
			recorder = null;
			if (!recorded) {
				new File(filePath).delete();
				return;
			}
		}
		uploadAudio();
	}

	/**
	 * The clip is saved and shown before any network use, so with no connection, or a failed
	 * upload, it waits in the database for the retry in onCreate.
	 */
	private void uploadAudio() {

		File audio=new File(filePath);
		Uri audioPath= Uri.fromFile(new File(String.valueOf(audio)));

		Log.e("uploadAudioFilePath",String.valueOf(audioPath));

		// The voice message waits ("wait") on the phone until it is uploaded and in the team's chat
		Date now = new Date();
		Messages message = new Messages("", String.valueOf(audioPath), "audio",
				new SimpleDateFormat("HH:mm:ss+SSS+dd-MM-yyyy").format(now), "wait",
				PrefsManager.read("Username", ""), "", "", userId, "", teamId);
		// The from field ties the clip to this team: showMessages filters on it and sendAudio
		// pushes to Chat/<from>.
		message.setFrom(teamId);
		// Both time strings are formatted from the same instant. sendAudio later uses getTimestamp
		// to delete this local row.
		message.setTimeForWeb(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		dataBaseHelper.AddOfflineMessages(Collections.singletonList(message));
		showMessages();
		if (Utilss.IsInternetAvailable(this)) {
			sendAudio(message);
		}
	}

	/**
	 * Uploads a waiting recording; once the server has it, the message with the file's address goes
	 * into its team's chat and the recording is deleted. On failure it stays waiting.
	 */
	private void sendAudio(final Messages message) {
		// The message text is a file URI, and getPath turns it back into the file path. That path
		// is also the key in uploading: add returns false when an upload of the same clip is
		// already running, for example when onCreate retries a clip that uploadAudio just started.
		final String path = Uri.parse(message.getMessage()).getPath();
		if (!uploading.add(path)) {
			return;
		}
		// The file part is named after the last path segment, so "/x/AudioRecorder/123.mp3" is
		// sent as "123.mp3".
		RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("type", "multipart/mixed")
				.addFormDataPart("file", path.substring(path.lastIndexOf("/") + 1),
						RequestBody.create(MediaType.parse("multipart/mixed"), new File(path)))
				.addFormDataPart("process", "UPLOAD_AUDIO")
				.addFormDataPart("userid", userId)
				.addFormDataPart("plattype", Constant.plattype)
				.addFormDataPart("whichapp", Constant.whichapp).build();
		Request request = new Request.Builder().url(Constant.HomeUrl).post(requestBody)
				.addHeader("x-access-token", userToken).build();
		// enqueue runs the call off the main thread, so the database and Firebase work on success
		// is moved onto the UI thread.
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				// The path is freed, so a later onCreate can retry the clip.
				uploading.remove(path);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// True only on a "1" rescode. Otherwise (another code, bad JSON) the finally block
				// frees the path at once; on success it is freed on the UI thread after cleanup,
				// so no retry can start in between.
				boolean sent = false;
				try {
					JSONObject res = new JSONObject(response.body().string());
					Log.e("uploadAudioRes", res.toString());
					if (res.getString("rescode").equals("1")) {
						sent = true;
						// The local file URI is replaced by the server's audio_url before the
						// message is pushed, so other phones get a reachable address.
						message.setMessage(res.getJSONObject("data").getString("audio_url"));
						message.setSeen("false");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The waiting row is deleted first, then the message is pushed
								// under a new key, and the Firebase listener brings it back as
								// sent.
								dataBaseHelper.deleteOfflineMessages(message.getTimestamp());
								FirebaseDatabase.getInstance().getReference("Chat").child(message.getFrom()).push().setValue(message);
								File file = new File(path);
								if(file.exists())
									file.delete();
								uploading.remove(path);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (!sent) {
						uploading.remove(path);
					}
				}
			}
		});
	}

	/**
	 * Sent messages come first, then this team's waiting clips, and the list scrolls to the newest
	 * entry.
	 */
	private void showMessages() {
		messages = new ArrayList<>(sentMessages);
		for (Messages message : dataBaseHelper.getAllOfflineMessages()) {
			if (teamId.equals(message.getFrom())) {
				messages.add(message);
			}
		}
		// A new adapter each time, so no row keeps the looks of the message it showed before
		messageList.setAdapter(new MessageAdapter(messages));
		messageList.scrollToPosition(messages.size() - 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_walkie_talkie);
	setButtonHandlers();
	enableButtons(false);

		// The chat's team: the group handed on (as to GroupDetailActivity), else the team opened last
		ContactModel group = (ContactModel) getIntent().getSerializableExtra("OBJ");
		// Without an "OBJ" extra, the team is read from preferences.
		teamId = group != null ? group.team_id : PrefsManager.read("Parent_Team_ID", "");
		teamName = group != null ? group.team_name : PrefsManager.read("Team_Name", "");
		// Stops before chatRef or the database exist, so onDestroy's null check on chatRef
		// matters.
		if (teamId.isEmpty()) {
			Utilss.showErrorToast("Open a team first to chat with it");
			finish();
			return;
		}
		setTitle(teamName);
		userId = PrefsManager.read("UserId", "");
		userToken = PrefsManager.read("UserToken", "");
		dataBaseHelper = new DataBaseHelper(this);

		messageList = (RecyclerView) findViewById(R.id.messageList);
		messageList.setLayoutManager(new LinearLayoutManager(this));

		// isGroup is set to "1" because GroupDetailActivity only takes team_id when it holds "1".
		findViewById(R.id.groupDetailBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactModel team = new ContactModel();
				team.isGroup = "1";
				team.team_id = teamId;
				team.team_name = teamName;
				startActivity(new Intent(WalkieTalkieActivity.this, GroupDetailActivity.class).putExtra("OBJ", team));
			}
		});

		chatRef = FirebaseDatabase.getInstance().getReference("Chat").child(teamId);
		// The returned listener is kept so that onDestroy can detach it.
		chatListener = chatRef.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// Every change delivers the whole node, so the list is cleared and all children
				// are read again.
				sentMessages.clear();
				for (DataSnapshot ds : dataSnapshot.getChildren()) {
					sentMessages.add(ds.getValue(Messages.class));
				}
				showMessages();
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {

			}
		});

		// Voice messages recorded with no connection are sent now
		if (Utilss.IsInternetAvailable(this)) {
			// All waiting clips are retried, including those of other teams; each is pushed under
			// its own from value.
			for (Messages message : dataBaseHelper.getAllOfflineMessages()) {
				sendAudio(message);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatRef != null) {
			chatRef.removeEventListener(chatListener);
		}
		// A recording still running when the screen is destroyed is released without being saved
		// or uploaded.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
	
	
}
