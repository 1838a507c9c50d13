/*
 * Copy of a Discover's id, pretty id, title and track count without its Music list, with setters
 * to change the copy afterwards.
 */
package com.prirovik.music.beans;

public class DiscoverBean {
    private String id;
    private String pretty_id;
    private String title;
    private int tracks_count;

    /**
     * A null Discover leaves the strings null and the count at zero. The fields are copied once,
     * so later edits to the source are not reflected here.
     */
    public DiscoverBean(Discover discover) {
        if(discover != null){
            id = discover.getId();
            pretty_id = discover.getPretty_id();
            title = discover.getTitle();
            tracks_count = discover.getTracks_count();
        }
    }

    public String getId() {
        return id;
    }

    public String getPretty_id() {
        return pretty_id;
    }

    public String getTitle() {
        return title;
    }

    public int getTracks_count() {
        return tracks_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPretty_id(String pretty_id) {
        this.pretty_id = pretty_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracks_count(int tracks_count) {
        this.tracks_count = tracks_count;
    }

}
