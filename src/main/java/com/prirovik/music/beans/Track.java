/*
 * Holds one track record as plain data: scalar fields for the track itself, nested beans for its
 * user, original audio file, preview file, rating, cover image and waveform image, and six lists
 * of labelled categories. Each nested class is static, so it can be created and filled without a
 * Track instance. Every member is a plain getter or a setter that returns void, except
 * getDurationStr, the only method that computes anything. Nothing here validates or converts
 * values. Objects and lists are stored and returned as the exact references given, so a caller
 * that keeps a reference shares state with the track.
 */
package com.prirovik.music.beans;

import java.util.List;

public class Track {

    /**
     * Kept as an opaque String; nothing in this class compares or parses it.
     */
    private String id;
    /**
     * Free-form String: no set of allowed states is enforced here, so any value a caller sets is
     * kept as is.
     */
    private String state;
    /**
     * Primitive, so it reads false until setPro is called; it is exposed through isPro rather than
     * a get-prefixed getter.
     */
    private boolean pro;
    private String name;
    /**
     * Treated as seconds by getDurationStr. Any fractional part is kept here and only dropped when
     * formatting.
     */
    private float duration;
    /**
     * The nested object references (user, original, preview, rating, cover, waveform) stay null
     * until their setters run, so callers must null-check before reading through them.
     */
    private UserBean user;
    private OriginalBean original;
    private PreviewBean preview;
    /**
     * A boolean despite the id-style name, read through isContent_id; like pro it defaults to
     * false when never set.
     */
    private boolean content_id;
    /**
     * Held as a String, not a number, so code doing tempo arithmetic must parse it and handle text
     * that is not numeric.
     */
    private String bpm;
    private RatingBean rating;
    /**
     * Both timestamps are raw Strings with no parsing or ordering check here.
     */
    private String updated_at;
    private String created_at;
    private CoverBean cover;
    private WaveformBean waveform;
    /**
     * Each category list is null until its setter is called; an empty list and a missing list are
     * therefore different states callers may need to handle.
     */
    private List<GenresBean> genres;
    private List<TemposBean> tempos;
    private List<MoodsBean> moods;
    private List<InstrumentsBean> instruments;
    private List<ThemesBean> themes;
    private List<TagsBean> tags;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public boolean isPro() {
        return pro;
    }

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * Formats duration as minutes and zero-padded seconds, for example 125.7 gives "2:05", without
     * touching the stored float.
     */
    public String getDurationStr() {
        // The cast truncates toward zero, so 59.9 becomes 59; NaN casts to 0 and gives "0:00", and
        // values beyond the int range clamp to Integer.MAX_VALUE.
        int value = (int) duration;
        // Minutes are not wrapped into hours: 3725 seconds gives 62 minutes and 5 seconds, shown
        // as "62:05".
        int minute = value / 60;
        int second = value % 60;
        // Only the seconds are padded, to two digits; minutes print with as many digits as needed,
        // so 9 seconds gives "0:09" and 600 seconds gives "10:00".
        return minute + ":" + (second < 10 ? ("0" + second) : (second + ""));
    }


    public UserBean getUser() {
        return user;
    }

    public OriginalBean getOriginal() {
        return original;
    }

    public PreviewBean getPreview() {
        return preview;
    }

    public boolean isContent_id() {
        return content_id;
    }

    public String getBpm() {
        return bpm;
    }

    public RatingBean getRating() {
        return rating;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public CoverBean getCover() {
        return cover;
    }

    public WaveformBean getWaveform() {
        return waveform;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * track; the other list getters behave the same way.
     */
    public List<GenresBean> getGenres() {
        return genres;
    }

    public List<TemposBean> getTempos() {
        return tempos;
    }

    public List<MoodsBean> getMoods() {
        return moods;
    }

    public List<InstrumentsBean> getInstruments() {
        return instruments;
    }

    public List<ThemesBean> getThemes() {
        return themes;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setOriginal(OriginalBean original) {
        this.original = original;
    }

    public void setPreview(PreviewBean preview) {
        this.preview = preview;
    }

    public void setContent_id(boolean content_id) {
        this.content_id = content_id;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public void setRating(RatingBean rating) {
        this.rating = rating;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCover(CoverBean cover) {
        this.cover = cover;
    }

    public void setWaveform(WaveformBean waveform) {
        this.waveform = waveform;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getGenres; the other list setters work the same way.
     */
    public void setGenres(List<GenresBean> genres) {
        this.genres = genres;
    }

    public void setTempos(List<TemposBean> tempos) {
        this.tempos = tempos;
    }

    public void setMoods(List<MoodsBean> moods) {
        this.moods = moods;
    }

    public void setInstruments(List<InstrumentsBean> instruments) {
        this.instruments = instruments;
    }

    public void setThemes(List<ThemesBean> themes) {
        this.themes = themes;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Holds the track's user as an id, a separate pretty_id and a display name, all Strings and
     * all null until set.
     */
    public static class UserBean {

        private String id;
        private String pretty_id;
        private String name;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPretty_id(String pretty_id) {
            this.pretty_id = pretty_id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Metadata for the full audio file: a url, size, media format, channel count and sample rate,
     * plus its own name, id and timestamps. The int fields read 0 until set, so 0 cannot be told
     * apart from a value that was never supplied.
     */
    public static class OriginalBean {

        private String url;
        /**
         * An int, so it can only hold values up to Integer.MAX_VALUE.
         */
        private int size;
        private String media_format;
        private int channels;
        private int sample_rate;
        private String name;
        private String id;
        private String updated_at;
        private String created_at;

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }

        public String getMedia_format() {
            return media_format;
        }

        public int getChannels() {
            return channels;
        }

        public int getSample_rate() {
            return sample_rate;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setMedia_format(String media_format) {
            this.media_format = media_format;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setSample_rate(int sample_rate) {
            this.sample_rate = sample_rate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }

    /**
     * Same kind of audio metadata as OriginalBean, but a separate type whose field order differs
     * and whose updated_at is an int, so the two beans cannot be assigned to each other or handled
     * by one shared method without conversion.
     */
    public static class PreviewBean {

        private String url;
        private int size;
        private String media_format;
        private int channels;
        private int sample_rate;
        private String created_at;
        /**
         * Unlike created_at in this bean and both timestamps in OriginalBean, this one is an int,
         * so code that reads timestamps generically must treat it separately.
         */
        private int updated_at;
        private String name;
        private String id;

        public String getUrl() {
            return url;
        }

        public int getSize() {
            return size;
        }

        public String getMedia_format() {
            return media_format;
        }

        public int getChannels() {
            return channels;
        }

        public int getSample_rate() {
            return sample_rate;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setMedia_format(String media_format) {
            this.media_format = media_format;
        }

        public void setChannels(int channels) {
            this.channels = channels;
        }

        public void setSample_rate(int sample_rate) {
            this.sample_rate = sample_rate;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Four integer scores for the track; all default to 0, and nothing here relates total to the
     * other three or limits their range.
     */
    public static class RatingBean {

        private int total;
        private int melody;
        private int sound;
        private int curator_score;

        public int getTotal() {
            return total;
        }

        public int getMelody() {
            return melody;
        }

        public int getSound() {
            return sound;
        }

        public int getCurator_score() {
            return curator_score;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setMelody(int melody) {
            this.melody = melody;
        }

        public void setSound(int sound) {
            this.sound = sound;
        }

        public void setCurator_score(int curator_score) {
            this.curator_score = curator_score;
        }
    }

    /**
     * The cover image, as an id plus a thumb_url String that is stored unchecked.
     */
    public static class CoverBean {

        private String id;
        private String thumb_url;

        public String getId() {
            return id;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }
    }

    /**
     * Points to a waveform image by url, with its width and height as ints that read 0 until set.
     */
    public static class WaveformBean {

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * A genre entry with id, pretty_id and title Strings; the tempo, mood, instrument, theme and
     * tag entries below have the same three fields but are distinct types, so a list of one kind
     * cannot be passed where another kind is expected.
     */
    public static class GenresBean {

        private String id;
        private String pretty_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getTitle() {
            return title;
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
    }

    /**
     * A tempo entry, shaped exactly like GenresBean.
     */
    public static class TemposBean {

        private String id;
        private String pretty_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getTitle() {
            return title;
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
    }

    /**
     * A mood entry, shaped exactly like GenresBean.
     */
    public static class MoodsBean {

        private String id;
        private String pretty_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getTitle() {
            return title;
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
    }

    /**
     * An instrument entry, shaped exactly like GenresBean.
     */
    public static class InstrumentsBean {

        private String id;
        private String pretty_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getTitle() {
            return title;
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
    }

    /**
     * A theme entry, shaped exactly like GenresBean.
     */
    public static class ThemesBean {

        private String id;
        private String pretty_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getTitle() {
            return title;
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
    }

    /**
     * A tag entry, shaped exactly like GenresBean; like the others, all three fields stay null
     * until set.
     */
    public static class TagsBean {

        private String id;
        private String pretty_id;
        private String title;

        public String getId() {
            return id;
        }

        public String getPretty_id() {
            return pretty_id;
        }

        public String getTitle() {
            return title;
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
    }
}
