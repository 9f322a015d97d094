/*
 * Supplies RecyclerView with one image tile for each ProfileAllPhotosPojo in a list passed in by
 * the caller. Each bind loads websitePath plus the item's photo path with Picasso and sets a click
 * listener. A tap opens CommentsTextPhotoTypeAcivity with the post's id, user, text, photo and age
 * as extras and the source marked as "AllPhotosFragment". The item count is always the current
 * size of that list.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileAllPhotosAdapter extends RecyclerView.Adapter<ProfileAllPhotosAdapter.MyViewHolder> {

    ArrayList<ProfileAllPhotosPojo> profileAllPhotosArrayList;

    Context context;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    /**
     * The caller's list is stored by reference, so RecyclerView redraws after list changes only
     * when the caller calls one of the notify methods.
     */
    public ProfileAllPhotosAdapter(Context context, ArrayList<ProfileAllPhotosPojo> profileAllPhotosArrayList) {
        this.context = context;
        this.profileAllPhotosArrayList = profileAllPhotosArrayList;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_profile_all_photos, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String getAllPhotos = profileAllPhotosArrayList.get(position).getAllPhotos();

        // Without a placeholder, a recycled tile can show its earlier image until the new one
        // loads.
        Picasso.with(context).load(apiConstantFile.websitePath + getAllPhotos).into(holder.profileAllPhotosImageView);

        // A new listener replaces the old one on each bind; it reads the list at the position
        // captured when the tile was bound.
        holder.profileAllPhotosImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getAllPhotos = profileAllPhotosArrayList.get(position).getAllPhotos();
                String profileUserId = profileAllPhotosArrayList.get(position).getProfileUserId();
                String name = profileAllPhotosArrayList.get(position).getName();
                String userName = profileAllPhotosArrayList.get(position).getUserName();
                String photo = profileAllPhotosArrayList.get(position).getPhoto();
                String text = profileAllPhotosArrayList.get(position).getText();
                String createdHours = profileAllPhotosArrayList.get(position).getCreatedHours();
                String postId = profileAllPhotosArrayList.get(position).getPostId();

                Intent openCommentsPage = new Intent(context, CommentsTextPhotoTypeAcivity.class);
                openCommentsPage.putExtra("photo", getAllPhotos);
                openCommentsPage.putExtra("postId", postId);
                openCommentsPage.putExtra("profileUserId", profileUserId);
                // The profile user id is sent under both "profileUserId" and "postUserId", so the
                // comments page gets the same value for both.
                openCommentsPage.putExtra("postUserId", profileUserId);
                openCommentsPage.putExtra("name", name);
                openCommentsPage.putExtra("userName", userName);
                openCommentsPage.putExtra("userPhoto", photo);
                openCommentsPage.putExtra("text", text);
                openCommentsPage.putExtra("createdHours", createdHours);
                // Tells the comments page which screen opened it.
                openCommentsPage.putExtra("intentFrom", "AllPhotosFragment");
                context.startActivity(openCommentsPage);


            }
        });
    }

    @Override
    public int getItemCount() {
        return profileAllPhotosArrayList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profileAllPhotosImageView, expandedImageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            profileAllPhotosImageView = (ImageView) itemView.findViewById(R.id.profileAllPhotosImageView);
        }
    }

}
