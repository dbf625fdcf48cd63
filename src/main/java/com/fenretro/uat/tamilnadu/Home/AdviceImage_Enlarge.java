/*
 * Shows one advice item enlarged: its title, its image and an optional audio clip with play, pause
 * and stop buttons, all taken from the launching intent's extras. At creation and on each Play
 * tap, the connectivity status string picks the source. Offline, files are looked up by name in
 * the UzhavarCamAdvice folder of external storage. Online, the image URL goes to Glide, and the
 * audio URL is checked with a background HEAD request before it is streamed. A single MediaPlayer
 * in audioPlayer is shared by all handlers; audioIsPlaying and the buttons' enabled states track
 * it, and stop, the home arrow and Back release it.
 */
package com.fenretro.uat.tamilnadu.Home;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenretro.uat.tamilnadu.Config.NetworkUtil;
import com.fenretro.uat.tamilnadu.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdviceImage_Enlarge extends AppCompatActivity {

    ImageView AdivceImage;
    TextView AdviceText;
    String ImagePath,Title;
    Button Play,pause,stop;
    Toolbar toolbar;
    FrameLayout Music;
    String AudioPath; // remote url
    String OfflineAudiopath; // local path

    /**
     * Null means no player has been built; a paused player is kept here, so the next Play resumes
     * it instead of building a new one.
     */
    private MediaPlayer audioPlayer = null;
    /**
     * Set true when Play succeeds and false on pause, stop, a streaming error or leaving the
     * screen; pause and stop do nothing while it is false. On the streaming path it turns true
     * before the stream has finished preparing.
     */
    private boolean audioIsPlaying = false;
    public final static String TAG_PLAY_AUDIO = "PLAY_AUDIO";
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * AudioImageLocalPath is the only input of extractFilename, so it is set to the image or audio
     * path just before each call.
     */
    String AudioImageLocalPath,OfflineImagepath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_notification_enlarge);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AdivceImage = findViewById(R.id.AdivceImage);
        AdviceText = findViewById(R.id.AdviceText);
        Play = findViewById(R.id.Play);
        pause = findViewById(R.id.pause);
        stop = findViewById(R.id.stop);
        Music = findViewById(R.id.Music);

        final Intent intent = getIntent();
        ImagePath = intent.getStringExtra("ImagePath");
        Title = intent.getStringExtra("Title");
        AudioPath = intent.getStringExtra("AudioPath");

        AdviceText.setText(Title);

        final int TargetSize = (int) Math.ceil((Math.sqrt(MAX_WIDTH * MAX_HEIGHT)));
        RequestOptions requestOptions = new RequestOptions().centerCrop();
        String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());

        // Only this exact status string counts as offline; any other status takes the network
        // path.
        if (status.equals("Not connected to Internet")){
            // Offline, the image is found by the last segment of ImagePath; for example, a path
            // ending in "crop/leaf.jpg" is looked up as "leaf.jpg" in the UzhavarCamAdvice folder.
            AudioImageLocalPath  = ImagePath;
            String extractfileName = extractFilename();
           File file = new File(Environment.getExternalStorageDirectory() + "/UzhavarCamAdvice/" + extractfileName);
            if (file.exists()){
                Glide.with(AdviceImage_Enlarge.this)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(file)
                        .into(AdivceImage);
            }else{
                // The title is still shown; the image view is simply left empty.
                Toast.makeText(getApplicationContext(),"No Image file in the local",Toast.LENGTH_LONG).show();
            }
        }
        else{
            Glide.with(AdviceImage_Enlarge.this)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(ImagePath)
                    .into(AdivceImage);
        }

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Status is read again on each tap, so a connection lost or regained after the
                // screen opened is honoured.
                String status = NetworkUtil.getConnectivityStatusString(getApplicationContext());

                if (status.equals("Not connected to Internet")){
                    if (AudioPath.isEmpty()){
                        Toast.makeText(getApplicationContext(),"No audio file available.",Toast.LENGTH_LONG).show();
                    }else{
                        // Reuses the same folder lookup as the image, this time keyed by the audio
                        // file's name.
                        AudioImageLocalPath  = AudioPath;
                        String extractfileName = extractFilename();
                        String FileToSearch = Environment.getExternalStorageDirectory() + "/UzhavarCamAdvice/" + extractfileName;
                        File file = new File(FileToSearch);
                        if (file.exists()){
                            OfflineAudiopath = Environment.getExternalStorageDirectory() + "/UzhavarCamAdvice/" + extractfileName;
                            // While audio plays, Play is disabled and pause and stop are enabled;
                            // pause, stop and the error listener switch them back.
                            Play.setEnabled(false);
                            pause.setEnabled(true);
                            stop.setEnabled(true);
                            stopCurrentPlayAudio();
                            // A new player is prepared synchronously only when audioPlayer is
                            // null; a paused player is kept, so start() then resumes it from where
                            // it stopped.
                            initAudioPlayerOffline();
                            audioPlayer.start();
                            audioIsPlaying = true;
                        }else{
                            Toast.makeText(getApplicationContext(),"No audio file in the local",Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else{
                    if (AudioPath.isEmpty()){
                        Toast.makeText(getApplicationContext(),"No audio file available.",Toast.LENGTH_LONG).show();
                    }else{
                        // First check the server has the sound file before playing it
                            new CheckFileExistTask().execute(AudioPath);
                    }
                }

            }
        });

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioIsPlaying) {
                    // Pause keeps the player alive, so the next Play resumes it rather than
                    // restarting.
                    audioPlayer.pause();
                    Play.setEnabled(true);
                    pause.setEnabled(false);
                    stop.setEnabled(true);
                    audioIsPlaying = false;
                }
            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioIsPlaying) {
                    // Stop releases the player, so the next Play builds a new one and starts from
                    // the beginning.
                    audioPlayer.stop();
                    audioPlayer.release();
                    audioPlayer = null;
                    Play.setEnabled(true);
                    pause.setEnabled(false);
                    stop.setEnabled(false);
                    audioIsPlaying = false;
                }
            }
        });
    }

    // stop and release any audio that is currently playing
    private void stopCurrentPlayAudio() {
        // A paused player is not playing, so it is left as it is here and reused by the init
        // methods.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    private void initAudioPlayer() {
        try {
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
                String fileName = AudioPath;
                Log.d(TAG_PLAY_AUDIO, fileName);
                // Only http and https paths are set as the data source, and the stream type is set
                // before the source.
                if (fileName.toLowerCase().startsWith("http://") || fileName.toLowerCase().startsWith("https://")) {
                    audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    audioPlayer.setDataSource(fileName);
                }
                // prepareAsync() buffers the stream off the UI thread, and the player starts once it
                // is prepared. A player that fails, for example on a network error, is released so
                // the next Play builds a new one.
                audioPlayer.setOnPreparedListener(MediaPlayer::start);
                audioPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.release();
                    audioPlayer = null;
                    Play.setEnabled(true);
                    pause.setEnabled(false);
                    stop.setEnabled(false);
                    audioIsPlaying = false;
                    return true;
                });
                audioPlayer.prepareAsync();
            } else {
                // A paused player resumes where it stopped.
                audioPlayer.start();
            }
        }
        catch (IOException e) {
            Log.e(TAG_PLAY_AUDIO, e.getMessage(), e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Playback is stopped and released before finishing, so audio does not continue after
            // the screen closes.
            if (audioIsPlaying) {
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
                audioIsPlaying = false;
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here; other keys, such as volume, go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same release as the home arrow, so Back also stops playback before closing.
            if (audioIsPlaying) {
                audioPlayer.stop();
                audioPlayer.release();
                audioPlayer = null;
                audioIsPlaying = false;
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // get the file name from the current local image or audio path

    private String extractFilename(){
        String PathName = AudioImageLocalPath;
        String fileName;
        // Empty input gives an empty name. Otherwise the text after the last slash is kept; for
        // example, "advice/2/tip.mp3" gives "tip.mp3", and a path with no slash is returned whole.
        if (PathName.equals("")){
            return "";
        }else{
            if(PathName.contains("/")){
                int lastFoundIndex = PathName.lastIndexOf("/");
                fileName = PathName.substring(lastFoundIndex+1);
            }else{
                fileName = PathName;
            }
            return fileName;
        }
    }


    /**
     * Uses the blocking prepare(), so the caller can call start() immediately after this returns.
     */
    private void initAudioPlayerOffline() {
        try {
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
                String fileName = OfflineAudiopath;
                Log.d(TAG_PLAY_AUDIO, fileName);
                audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                audioPlayer.setDataSource(fileName);
                audioPlayer.prepare();
            }
        }
        catch (IOException e) {
            Log.e(TAG_PLAY_AUDIO, e.getMessage(), e);
        }
    }

    // check that the online audio file exists
    private class CheckFileExistTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // setFollowRedirects is static, so it applies to every HttpURLConnection the
                // process opens afterwards; a redirect here comes back as its 3xx code and counts
                // as missing.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =  (HttpURLConnection) new URL(strings[0]).openConnection();
                // HEAD asks only for the headers, so the audio is not downloaded just to check
                // that it exists.
                con.setRequestMethod("HEAD");
                // Only status 200 counts as present; 404, 403 or any other code reports the file
                // as missing.
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a malformed URL, an unreachable host or a timeout, is
                // treated the same as a missing file.
                return false;
            }        }
        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the UI thread, so it can update the buttons and player
            // directly.
            if (result){

                Play.setEnabled(false);
                pause.setEnabled(true);
                stop.setEnabled(true);
                stopCurrentPlayAudio();
                // initAudioPlayer either builds a streaming player that starts itself once
                // prepared, or resumes a paused one.
                initAudioPlayer();
                audioIsPlaying = true;
            }
            else { // File does not exist


                // The buttons keep their previous state, so the user can tap Play again.
                Toast.makeText(AdviceImage_Enlarge.this, "No audio in the server", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
