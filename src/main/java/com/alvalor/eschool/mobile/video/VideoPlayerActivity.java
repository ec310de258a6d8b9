/*
 * Plays a video with the Vitamio VideoView. It uses the URI from the launching Intent when there
 * is one, and otherwise a fixed network path. The activity finishes when playback completes.
 * onPause and onResume save and restore the playback position in the position field and report
 * each pause and resume to the statistics service.
 */
package com.alvalor.eschool.mobile.video;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

/**
 * 视频播放界面
 */

public class VideoPlayerActivity extends BaseActivity {
    private VideoView mVideoView;
    /**
     * This fallback source is used only when the Intent carries no data URI.
     */
    private String path = "http://media.example/2011/xinling/flv/yugao.flv";
    /**
     * 保存播放位置
     */
    private long position;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // When the Vitamio libraries are not ready, onCreate returns before any view is set and
        // mVideoView stays null. The null checks in onPause and onResume cover that case.
        if (!LibsChecker.checkVitamioLibs(this)) {
            return;
        }
        setContentView(R.layout.videoview);

        // 获得VideoView控件对象
        mVideoView = (VideoView) findViewById(R.id.surface_view);

        // 为了从外部启动 VideoPlayerActivity方便，我们应该用一个Intent来获取我们的VideoURI
        Uri uri = getIntent().getData();

        if (uri != null)
            // 用VideoView设置我们要播放的URI
            mVideoView.setVideoURI(uri);
        else
            // 没有传入URI时播放默认的网络视频
            mVideoView.setVideoPath(path);

        mVideoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);

        // 当视频准备完毕，就会触发MediaPlayer的OnPreparedListener

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // 在视频播放完毕后，会调用OnCompletionListener
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 这样就关闭了Activity
                finish();
            }
        });
        // The MediaController gives the user on-screen play, pause and seek controls over the
        // VideoView.
        mVideoView.setMediaController(new MediaController(this));
        // 获得焦点
        mVideoView.requestFocus();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(VideoPlayerActivity.this);
        // The video is paused only if it is playing, but the position is saved either way so that
        // onResume can seek back to it.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        if (mVideoView != null)
            position = mVideoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // On the first resume, position still holds its default of 0, so the seek starts from the
        // beginning.
        if (mVideoView != null)
            mVideoView.seekTo(position);

    }

}
