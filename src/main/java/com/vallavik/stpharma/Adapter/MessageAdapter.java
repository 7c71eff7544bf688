/*
 * Binds chat Messages to RecyclerView rows. Each row's layout has a text block, an audio player
 * block and an image block, and the bind shows the block that fits the message type. A row whose
 * sender name matches the stored "Username" is drawn on the right with outgoing backgrounds and
 * seen icons; other rows go on the left. Audio rows share one MediaPlayer, and each row's Handler
 * drives its seek bar. Long-pressing a text or image block opens a dialog that either hides the
 * row locally or edits the matching node under Chat in Firebase, which needs the context and user
 * id set in onCreateViewHolder.
 */
package com.vallavik.stpharma.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.vallavik.stpharma.DataBase.DataBaseHelper;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Pref.PrefsManager;
import com.vallavik.stpharma.R;
import com.vallavik.stpharma.Utils.Utilss;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.List;

/**
 * Overrides only the three methods RecyclerView requires. The adapter never changes the message
 * list itself, so all data changes come from whoever owns the list.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * One player is shared by all rows. Each tap on play releases and replaces it, and stop pauses
     * it only from the row that started it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set on each play tap before the shared player starts, and compared by reference in the stop
     * handler to decide whether pausing applies to this row.
     */
    MessageViewHolder playerHolder;
    /**
     * Held by reference and only read here, through get and size; the owner must notify the
     * adapter after changing it.
     */
    private List<Messages> mMessageList;
    private DatabaseReference mUserDatabase;
    /**
     * Assigned in onCreateViewHolder from the parent view, so it is null until the first holder
     * has been created; bind code uses it for dialogs, toasts, the player and the network check.
     */
    private Context mContext;
    private DatabaseReference referenceForStatusCheck;
    DataBaseHelper dataBaseHelper;
    String groupName;
    /**
     * currentUserId comes from the "UserId" preference and is compared with each Firebase node's
     * senderId before delete for everyone.
     */
    String userIdText,currentUserId;
    String chatFromId;

    private static final String CHANNEL_ID = "2";


    boolean isActive = true;
    int lastPosition = 0;
    /**
     * Both long-press dialogs use these fields. Each dialog reassigns them and wires its listeners
     * at once, so the fields only ever point at the last opened dialog's buttons.
     */
    Button delForMeButton,cancelButton,delForEveryoneButton;


    public MessageAdapter(List<Messages> mMessageList) {

        this.mMessageList = mMessageList;

    }

    @Override
    public int getItemCount() {
        return mMessageList.size();


    }

    /**
     * Resets the shared header views, picks the side by sender name, then fills the content block
     * for the type: "text", "audio", or anything else treated as an image. The deleted marker
     * overrides all three. Every listener is attached again on each bind, replacing the ones a
     * recycled holder had for its previous message.
     */
    @Override
    public void onBindViewHolder(final MessageViewHolder viewHolder, final int i) {

        // Captured as final so every listener below acts on this message, even after the holder is
        // bound to another one.
        final Messages c = mMessageList.get(i);
        chatFromId = c.getFrom();

        String message_type = c.getType();
        String time = String.valueOf(c.getTimestamp());
        // The timestamp is cut at the first '+' and only the part before it is shown. For "10:15
        // AM+05:30" the row shows "10:15 AM"; a value with no '+' is shown whole.
        String[] fullTime = time.split("\\+");
        time = fullTime[0];

        String profileImageurl = c.getProfileimageurl();
        String name = c.getSendername();
        String currentName = PrefsManager.read("Username","");

        viewHolder.displayName.setText(name);
        viewHolder.time_text.setText(time);
        viewHolder.time_text.setVisibility(View.VISIBLE);

        // The side is chosen by comparing display names, not ids. Outgoing rows show the seen
        // icons and incoming rows hide them, so the seen state set later is visible only on the
        // user's own messages.
        if(name.equals(currentName)){
        viewHolder.messageContainer.setGravity(Gravity.RIGHT);
        viewHolder.profileImage.setVisibility(View.GONE);
        viewHolder.messageLayout.setBackgroundResource(R.drawable.chat_outgoing);
        viewHolder.imageLayout.setBackgroundResource(R.drawable.chat_outgoing);
        viewHolder.imgSeen.setVisibility(View.VISIBLE);
        viewHolder.imageSeenIcon.setVisibility(View.VISIBLE);

        }else {

            viewHolder.messageContainer.setGravity(Gravity.LEFT);
            viewHolder.messageLayout.setBackgroundResource(R.drawable.chat_income);
            viewHolder.imageLayout.setBackgroundResource(R.drawable.chat_income);
            viewHolder.profileImage.setVisibility(View.GONE);
            viewHolder.imgSeen.setVisibility(View.GONE);
            viewHolder.imageSeenIcon.setVisibility(View.GONE);

        }


        // Reset on every bind because an earlier bind of a recycled holder may have hidden them:
        // the image branch hides messageLayout, and delete for me hides both layouts.
        viewHolder.messageLayout.setVisibility(View.VISIBLE);
        viewHolder.messageText.setVisibility(View.VISIBLE);
        // A message whose text equals the deleted marker is drawn as plain text whatever its type,
        // with the seen icon and time hidden.
        if (message_type.equals("text")) {
            if(!c.getMessage().equals("This message was deleted...")) {
                viewHolder.messageText.setText(c.getMessage());
                viewHolder.messageImage.setVisibility(View.GONE);
                viewHolder.musicLayout.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.GONE);

                // Seen status is a string: "true" shows the blue tick, "false" the single tick,
                // and any other value, such as "wait", a clock.
                if (c.isSeen().equals("true")) {
                    viewHolder.imgSeen.setImageResource(R.drawable.blue_tick);
                } else if (c.isSeen().equals("false")) {
                    viewHolder.imgSeen.setImageResource(R.drawable.tick);
                } else {
                    viewHolder.imgSeen.setImageResource(R.drawable.clock);
                }
            }else{
                viewHolder.messageText.setText(c.getMessage());
                viewHolder.messageImage.setVisibility(View.GONE);
                viewHolder.musicLayout.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.GONE);
                viewHolder.imgSeen.setVisibility(View.GONE);
                viewHolder.time_text.setVisibility(View.GONE);
            }


        } else if (message_type.equals("audio")) {


            if(!c.getMessage().equals("This message was deleted...")) {

                viewHolder.messageText.setVisibility(View.GONE);
                viewHolder.messageImage.setVisibility(View.GONE);
                viewHolder.musicLayout.setVisibility(View.VISIBLE);
                viewHolder.imageLayout.setVisibility(View.GONE);
                if (c.isSeen().equals("true")) {
                    viewHolder.imgSeen.setImageResource(R.drawable.blue_tick);
                } else if (c.isSeen().equals("false")) {
                    viewHolder.imgSeen.setImageResource(R.drawable.tick);
                } else {
                    viewHolder.imgSeen.setImageResource(R.drawable.clock);
                }


                // The message text is used as the audio URI. Each tap releases the previous
                // player, even if another row started it, so at most one clip plays at a time.
                viewHolder.playMusicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Offline, only messages still waiting to be sent can be played
                        if (!Utilss.IsInternetAvailable(mContext)) {
                            if (c.isSeen().equals("wait")) {

                                viewHolder.playMusicButton.setVisibility(View.GONE);
                                viewHolder.stopMusicButton.setVisibility(View.VISIBLE);
                                try {
                                    String musicURL = c.getMessage();
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                    }
                                    // MediaPlayer.create prepares the player before returning and
                                    // returns null on failure; a null player makes the next
                                    // getDuration throw, and the catch below only logs it, leaving
                                    // the stop button shown.
                                    mediaPlayer = MediaPlayer.create(mContext, Uri.parse(musicURL));
                                    playerHolder = viewHolder;
                                    // Max and progress are both in milliseconds; a 90-second clip
                                    // gets max 90000 and shows progress 30000 after 30 seconds.
                                    viewHolder.seekBar.setMax(mediaPlayer.getDuration());
                                    mediaPlayer.start();
                                    changeSeekBar();


                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            viewHolder.seekBar.setMax(mediaPlayer.getDuration());
                                            mediaPlayer.start();
                                            changeSeekBar();
                                        }
                                    });
                                    viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                        @Override
                                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                            // Only user drags seek the player; the periodic
                                            // setProgress from changeSeekBar reports fromUser as
                                            // false, so it doesn't loop back into seekTo.
                                            if (fromUser) {
                                                mediaPlayer.seekTo(progress);

                                            }
                                        }

                                        @Override
                                        public void onStartTrackingTouch(SeekBar seekBar) {

                                        }

                                        @Override
                                        public void onStopTrackingTouch(SeekBar seekBar) {

                                        }
                                    });
                                    // When the clip ends the buttons swap back; the seek bar keeps
                                    // its last progress until the next play.
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            viewHolder.playMusicButton.setVisibility(View.VISIBLE);
                                            viewHolder.stopMusicButton.setVisibility(View.GONE);
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toasty.error(mContext, "Can't play this audio", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // Online, any audio message can be played, whatever its seen status.
                            viewHolder.playMusicButton.setVisibility(View.GONE);
                            viewHolder.stopMusicButton.setVisibility(View.VISIBLE);
                            try {
                                String musicURL = c.getMessage();
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = MediaPlayer.create(mContext, Uri.parse(musicURL));
                                playerHolder = viewHolder;
                                viewHolder.seekBar.setMax(mediaPlayer.getDuration());
                                mediaPlayer.start();
                                changeSeekBar();


                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        viewHolder.seekBar.setMax(mediaPlayer.getDuration());
                                        mediaPlayer.start();
                                        changeSeekBar();
                                    }
                                });
                                viewHolder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                        if (fromUser) {
                                            mediaPlayer.seekTo(progress);

                                        }
                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {

                                    }
                                });
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        viewHolder.playMusicButton.setVisibility(View.VISIBLE);
                                        viewHolder.stopMusicButton.setVisibility(View.GONE);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    // Updates the seek bar once a second while playing
                    private void changeSeekBar() {
                        // Reads the field rather than a local, so after another row replaces the
                        // player, a pending update for this row reads the new player.
                        viewHolder.seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        // The chain ends by itself once isPlaying is false, after a pause or the
                        // end of the clip, and a new play tap starts a fresh chain. A 3-second
                        // clip gets roughly three updates spaced 1000 ms apart.
                        if (mediaPlayer.isPlaying()) {
                            viewHolder.seekBarUpdater = new Runnable() {
                                @Override
                                public void run() {
                                    changeSeekBar();
                                }
                            };
                            viewHolder.handler.postDelayed(viewHolder.seekBarUpdater, 1000);
                        }
                    }


                });
                // On other rows only the buttons swap. The pause keeps the position, but the next
                // play tap still builds a new player that starts from the beginning.
                viewHolder.stopMusicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.playMusicButton.setVisibility(View.VISIBLE);
                        viewHolder.stopMusicButton.setVisibility(View.GONE);
                        if (playerHolder == viewHolder) {
                            mediaPlayer.pause();
                        }

                    }
                });
            }else{
                viewHolder.messageText.setText(c.getMessage());
                viewHolder.messageImage.setVisibility(View.GONE);
                viewHolder.musicLayout.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.GONE);
                viewHolder.imgSeen.setVisibility(View.GONE);
                viewHolder.time_text.setVisibility(View.GONE);
            }
        } else {
            // Any type other than "text" or "audio" is shown as an image whose URL is the message
            // field, and the text block is hidden.
            if(!c.getMessage().equals("This message was deleted...")) {

                viewHolder.messageLayout.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.VISIBLE);



                try {
                    // An empty caption and the literal "Type a message" both show no caption. A
                    // null caption throws here and is caught, which clears the caption text.
                    if (c.getMessageImage().equals("") || c.getMessageImage().equals("Type a message")) {
                        viewHolder.messageImageText.setText("");
                    } else {
                        viewHolder.messageImageText.setText(c.getMessageImage());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    viewHolder.messageImageText.setText("");
                }
                viewHolder.imageSenderName.setText(c.getSendername());
                viewHolder.imageTimeText.setText(time);

                // Picasso loads asynchronously and shows the loading drawable until the image
                // arrives.
                Picasso.with(viewHolder.messageImageView.getContext()).load(c.getMessage()).placeholder(R.drawable.loading).into(viewHolder.messageImageView);

                if (c.isSeen().equals("true")) {
                    viewHolder.imageSeenIcon.setImageResource(R.drawable.blue_tick);
                } else if (c.isSeen().equals("false")) {
                    viewHolder.imageSeenIcon.setImageResource(R.drawable.tick);
                } else {
                    viewHolder.imageSeenIcon.setImageResource(R.drawable.clock);
                }
            }else{
                viewHolder.messageText.setText(c.getMessage());
                viewHolder.messageImage.setVisibility(View.GONE);
                viewHolder.musicLayout.setVisibility(View.GONE);
                viewHolder.imageLayout.setVisibility(View.GONE);
                viewHolder.imgSeen.setVisibility(View.GONE);
                viewHolder.time_text.setVisibility(View.GONE);
            }


        }

        // Attached on every bind, including text and audio rows, where the image view sits inside
        // the hidden image block.
        viewHolder.messageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the same URL at dialog size in a fresh view inflated for each tap.
                View view = LayoutInflater.from(mContext).inflate(R.layout.message_image,null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setView(view);
                AlertDialog alertDialog = dialog.create();

                ImageView imageView = view.findViewById(R.id.messageImageView);
                Picasso.with(imageView.getContext()).load(c.getMessage()).placeholder(R.drawable.loading).into(imageView);

                alertDialog.show();

            }
        });

        // Long-pressing the text or audio block; the image block has its own near-identical
        // handler below.
        viewHolder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                View view = LayoutInflater.from(mContext).inflate(R.layout.delete_message_dialog,null);
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                dialog.setView(view);
                AlertDialog alertDialog = dialog.create();

                 // Looked up in this dialog's own inflated view, so the listeners wired below act
                 // on this dialog and this row.
                 delForMeButton = view.findViewById(R.id.delForMe);
                 cancelButton = view.findViewById(R.id.cancelbtn);
                 delForEveryoneButton = view.findViewById(R.id.delForEveryone);

                delForEveryoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {

                        // The message is found by an exact timestamp match under Chat/<its from id>.
                        // Every child sharing that timestamp is handled by the loop.
                        String msgTimeStamp = mMessageList.get(i).getTimestamp();
                        Query query = FirebaseDatabase.getInstance().getReference("Chat").child(c.getFrom())
                                .orderByChild("timestamp")
                                .equalTo(msgTimeStamp);
                        query.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                // The dialog is dismissed inside the loop, so it closes only if at
                                // least one child matched; with no match it stays open. Each
                                // matched child sent by someone else shows its own toast.
                                for (DataSnapshot ds:dataSnapshot.getChildren()){
                                    // An already deleted message is removed; otherwise it is marked as deleted
                                    if(ds.child("senderId").getValue().equals(currentUserId)) {

                                        // Delete for everyone works in two steps: the first press
                                        // rewrites the message to the deleted marker, and a press
                                        // on an already marked message removes the node.
                                        if (ds.child("message").getValue().equals("This message was deleted...")) {

                                            ds.getRef().removeValue();
                                            viewHolder.messageLayout.setVisibility(View.GONE);
                                            viewHolder.imageLayout.setVisibility(View.GONE);
                                        }else {

                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("message", "This message was deleted...");

                                            ds.getRef().updateChildren(hashMap);

                                            // The row is updated right away from the local result
                                            // instead of rereading the database.
                                            viewHolder.messageText.setText("This message was deleted...");
                                            viewHolder.imgSeen.setVisibility(View.GONE);
                                            viewHolder.time_text.setVisibility(View.GONE);
                                            viewHolder.musicLayout.setVisibility(View.GONE);
                                        }

                                    }else{
                                        Toasty.error(mContext,"You can only delete your messages",Toast.LENGTH_SHORT).show();
                                    }

                                    alertDialog.dismiss();

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });


                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        alertDialog.dismiss();
                    }
                });

                // Hides the row only on this screen. Nothing is written, and the next bind of this
                // holder makes messageLayout visible again.
                delForMeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {

                        viewHolder.messageLayout.setVisibility(View.GONE);
                        viewHolder.imageLayout.setVisibility(View.GONE);

                        alertDialog.dismiss();

                    }
                });


                alertDialog.show();

                return true;
            }
        });

    // Same dialog and rules as the text long-press, for image blocks; its marking branch leaves
    // musicLayout unchanged.
    viewHolder.imageLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {


            View view = LayoutInflater.from(mContext).inflate(R.layout.delete_message_dialog,null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setView(view);
            AlertDialog alertDialog = dialog.create();

            delForMeButton = view.findViewById(R.id.delForMe);
            cancelButton = view.findViewById(R.id.cancelbtn);
            delForEveryoneButton = view.findViewById(R.id.delForEveryone);

            delForEveryoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {

                    String msgTimeStamp = mMessageList.get(i).getTimestamp();
                    Query query = FirebaseDatabase.getInstance().getReference("Chat").child(c.getFrom())
                            .orderByChild("timestamp")
                            .equalTo(msgTimeStamp);
                    query.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            for (DataSnapshot ds:dataSnapshot.getChildren()){
                                // An already deleted message is removed; otherwise it is marked as deleted
                                if(ds.child("senderId").getValue().equals(currentUserId)) {

                                    if (ds.child("message").getValue().equals("This message was deleted...")) {

                                        // Removing the node hides both blocks here; the list
                                        // itself still holds the message until its owner updates
                                        // it.
                                        ds.getRef().removeValue();
                                        viewHolder.messageLayout.setVisibility(View.GONE);
                                        viewHolder.imageLayout.setVisibility(View.GONE);
                                    }
                                    else {

                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("message", "This message was deleted...");

                                        ds.getRef().updateChildren(hashMap);

                                        viewHolder.messageText.setText("This message was deleted...");
                                        viewHolder.imgSeen.setVisibility(View.GONE);
                                        viewHolder.time_text.setVisibility(View.GONE);
                                    }
                                }else{
                                    Toasty.error(mContext,"You can only delete your messages",Toast.LENGTH_SHORT).show();

                                }

                                alertDialog.dismiss();

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });


                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    alertDialog.dismiss();
                }
            });

            delForMeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {

                    viewHolder.messageLayout.setVisibility(View.GONE);
                    viewHolder.imageLayout.setVisibility(View.GONE);

                    alertDialog.dismiss();

                }
            });

            alertDialog.show();

            return true;
        }
    });






    }

    /**
     * RecyclerView calls this before a new holder is ever bound, so each new holder rereads the
     * preferences and refreshes mContext, currentUserId and the other values that the bind code
     * and its listeners use.
     */
    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        groupName = PrefsManager.read("Group_name","");
        userIdText =PrefsManager.read("user_id_text","");
        currentUserId = PrefsManager.read("UserId","");

        dataBaseHelper = new DataBaseHelper(mContext);

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_single_layout, parent, false);
            return new MessageViewHolder(view);

    }

    /**
     * Holds the views of all three content blocks from one layout, plus this row's own Handler and
     * its latest seek-bar runnable.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView messageImageText;
        ImageView messageImageView,imageSeenIcon;
        TextView imageSenderName, imageTimeText;
        public TextView messageText;
        public CircleImageView profileImage;
        public TextView displayName;
        public ImageView messageImage, imgSeen;
        public TextView time_text;
        LinearLayout musicLayout,messageContainer;
        ImageButton playMusicButton, stopMusicButton;
        SeekBar seekBar;
        Handler handler;
        Runnable seekBarUpdater;
        RelativeLayout imageLayout,messageLayout;


        public MessageViewHolder(View view) {
            super(view);

            messageImageText = (TextView) view.findViewById(R.id.message_text_layout_Image);
            imageSenderName = (TextView) view.findViewById(R.id.name_text_layout_image);
            imageTimeText = (TextView) view.findViewById(R.id.time_text_image);
            imageLayout = (RelativeLayout) view.findViewById(R.id.message_layout_Image);
            imageSeenIcon = view.findViewById(R.id.imgSeen_image);

            messageImageView = (ImageView) view.findViewById(R.id.message_image_layout_image);

            messageText = (TextView) view.findViewById(R.id.message_text_layout);
            profileImage = (CircleImageView) view.findViewById(R.id.message_profile_layout);
            displayName = (TextView) view.findViewById(R.id.name_text_layout);
            messageImage = (ImageView) view.findViewById(R.id.message_image_layout);
            time_text = (TextView) view.findViewById(R.id.time_text);

            imgSeen = (ImageView) view.findViewById(R.id.imgSeen);

            musicLayout = view.findViewById(R.id.message_music_layout);
            playMusicButton = view.findViewById(R.id.play_music);
            stopMusicButton = view.findViewById(R.id.stop_music);
            seekBar = view.findViewById(R.id.seek_bar);
            // new Handler() binds to the looper of the thread creating the holder; RecyclerView
            // creates holders on the main thread, so seek-bar updates run there.
            handler = new Handler();
            messageLayout = view.findViewById(R.id.message_layout);
            messageContainer  = view.findViewById(R.id.mesLay);

        }

    }
}
