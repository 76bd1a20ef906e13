/*
 * Mutable model for one ringtone. It combines content fields such as title, tag, image, audio
 * name, host and extension, stream URL, description, keyword and color with per-item state that
 * RingtonesRecyclerViewAdapter reads when binding: exist, playing, showOption and donwloadId.
 * Setters store values exactly as given, so null strings pass through. The adapter treats a null
 * image or description the same as an empty one.
 */
package com.torvarex.free.drum.music.model;

public class Ringtone {

    private int id;
    private int position;
    private String tag;
    private String title;
    private String image;
    private String streamUrl;
    private String audioName;
    private String audioHost;
    private String audioExtention;
    private String description;
    private boolean favorite;
    private String keyword;
    private String color;
    /**
     * When true, the adapter shows the offline label and delete button and hides download and
     * cancel, whatever donwloadId holds.
     */
    private boolean exist;
    /**
     * Chooses between the selected card color with a stop icon and the normal color with a play
     * icon.
     */
    private boolean playing;
    private boolean history;
    /**
     * Drives the visibility of the card's settings container.
     */
    private boolean showOption;


    /**
     * Defaults to 0. When exist is false, the adapter treats 0 as no download started and shows
     * download. Any other value shows cancel instead.
     */
    private long donwloadId;

    private String fileName;

    public String getKeyword() {
        return keyword;
    }

    public boolean isHistory() {
        return history;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public String getTag() {
        return tag;
    }

    public boolean isShowOption() {
        return showOption;
    }

    public void setShowOption(boolean showOption) {
        this.showOption = showOption;
    }

    public int getPosition() {
        return position;
    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public long getDonwloadId() {
        return donwloadId;
    }

    public void setDonwloadId(long donwloadId) {
        this.donwloadId = donwloadId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioHost() {
        return audioHost;
    }

    public void setAudioHost(String audioHost) {
        this.audioHost = audioHost;
    }

    public String getAudioExtention() {
        return audioExtention;
    }

    public void setAudioExtention(String audioExtention) {
        this.audioExtention = audioExtention;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }



}
