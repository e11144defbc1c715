/*
 * Holds one song's media-store fields. Each is filled through its own setter, and no value is
 * derived from another.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * A song from the media store.
 */
public class MusicInfo implements Serializable {

    /**
     * The song id is a long and albumId is an int. Each keeps the width given here.
     */
    private long id;
    private String title;
    /**
     * The name and title fields are separate. The class copies neither into the other.
     */
    private String name;
    private String singer;
    private String album;
    private int albumId;
    /**
     * The size and time fields are longs that stay 0 until set. Their units are whatever the code
     * filling them uses.
     */
    private long size;
    private long time;
    /**
     * Stored exactly as given. Nothing in this class parses or checks it.
     */
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
