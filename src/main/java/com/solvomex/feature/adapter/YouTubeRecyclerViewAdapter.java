/*
 * Feeds a RecyclerView in which every row is a YouTubePlayerView that cues one video taken from a
 * YoutubeData link. onCreateViewHolder inflates a player and registers it with the host lifecycle,
 * and onBindViewHolder extracts the video id and passes it to the ViewHolder. The ViewHolder cues
 * the video right away if its player is ready; otherwise it stores the id until the player's
 * onReady callback.
 */
package com.solvomex.feature.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.solvomex.R;
import com.solvomex.feature.model.YoutubeData;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;

public class YouTubeRecyclerViewAdapter extends RecyclerView.Adapter<YouTubeRecyclerViewAdapter.ViewHolder>{
    private Lifecycle lifecycle;
    List<YoutubeData> youtubeVideoList;
    public YouTubeRecyclerViewAdapter(List<YoutubeData> youtubeVideoList, Lifecycle lifecycle) {
        this.youtubeVideoList=youtubeVideoList;
        this.lifecycle = lifecycle;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YouTubePlayerView youTubePlayerView =
                (YouTubePlayerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_recycler_view_item, parent, false);
        // Registering the view as a lifecycle observer lets the player follow the host's lifecycle
        // events.
        lifecycle.addObserver(youTubePlayerView);
        return new ViewHolder(youTubePlayerView);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.cueVideo(youtubeVideoList.get(position).getYoutubeLink().split("https://youtu.be/|[?&]v=")[1]);
    }

    @Override
    public int getItemCount() {
        return youtubeVideoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private YouTubePlayerView youTubePlayerView;
        private YouTubePlayer youTubePlayer;
        /**
         * Holds the most recently bound id so that onReady can cue it when binding happened before
         * the player was ready.
         */
        private String currentVideoId;
        private TextView tv_title,tv_content;
        private RelativeLayout container;
        private ImageView img_user;
        ViewHolder(YouTubePlayerView youTubePlayerView) {
            super(youTubePlayerView);
            this.youTubePlayerView = youTubePlayerView;
            this.youTubePlayerView.addYouTubePlayerListener( new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    ViewHolder.this.youTubePlayer = youTubePlayer;
                    ViewHolder.this.youTubePlayer.cueVideo(currentVideoId, 0);
                }
            } );
        }
        void cueVideo(String videoId) {
            currentVideoId = videoId;
            // Until onReady, only the id is stored.
            if(youTubePlayer == null)
                return;
            youTubePlayer.cueVideo(videoId, 0);
        }
    }
}
