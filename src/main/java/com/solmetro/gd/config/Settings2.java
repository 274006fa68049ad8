/*
 * Holds mutable settings for one unit of work: a name, tenant, label and raw JSON, a Message2, a
 * Session with keyed Detail entries, and a Profile with a Section and a Group. The nested types
 * are inner classes, so they are built from the outside in: first a Settings2, then its Session or
 * Profile, then a Detail, Section or Group through those. No setter validates or copies what it
 * receives, and each getter returns the stored reference itself.
 */
package com.solmetro.gd.config;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Settings2 {
    private String tenant;
    
    private String label;
    private String name;
    private Profile profile;
    private Session session;
    /**
     * Typed as the Message2 interface, so any implementation such as Reply can be stored; callers
     * cast it to reach that type's own setters.
     */
    private Message2 message;
    private JSONObject json;

    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Returns the stored object itself, so edits made through it also change this Settings2.
     */
    public JSONObject getJson() {
        return this.json;
    }

    public String getName() {
        return this.name;
    }

    public Profile getProfile() {
        return this.profile;
    }

    public void setProfile(final Profile profile) {
        this.profile = profile;
    }

    public void setSession(final Session session) {
        this.session = session;
    }

    public void setMessage(final Message2 message) {
        this.message = message;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setJson(final JSONObject json) {
        this.json = json;
    }

    public Message2 getMessage() {
        return this.message;
    }

    public Session getSession() {
        return this.session;
    }

    public void setTenant(final String tenant) {
        this.tenant = tenant;
    }

    /**
     * Non-static inner class, so it is created as settings.new Session() and keeps a reference to
     * that Settings2.
     */
    public class Session {
        
        private String sessionId;
        private String token;
        private String key;
        private String policyGuid;
        /**
         * A raw map, so setParams accepts any HashMap; getParams views it as String keys to Detail
         * values, so an entry of another type fails with ClassCastException only when it is read
         * back as a Detail.
         */
        private HashMap params;

        /**
         * Starts with an empty map so getParams gives a usable map before setParams runs; a later
         * setParams(null) brings back null.
         */
        public Session() {
            this.params = new HashMap();
        }

        public void setSessionId(final String sessionId) {
            this.sessionId = sessionId;
        }

        public void setToken(final String token) {
            this.token = token;
        }

        public void setPolicyGuid(final String policyGuid) {
            this.policyGuid = policyGuid;
        }

        /**
         * Returns the live map, not a copy, so a caller's put adds the entry to this session
         * directly.
         */
        public HashMap<String, Detail> getParams() {
            return this.params;
        }

        public void setKey(final String key) {
            this.key = key;
        }

        public void setParams(final HashMap params) {
            this.params = params;
        }

        /**
         * Built as session.new Detail(); text and data stay null until they are set.
         */
        public class Detail {
     		private String text;
            private JSONObject data;

            public String getText() {
                return this.text;
            }

            public JSONObject getData() {
                return this.data;
            }

            public void setText(final String text) {
                this.text = text;
            }

            public void setData(final JSONObject data) {
                this.data = data;
            }
        }
    }

    /**
     * Built as settings.new Profile(); the empty constructor leaves every field null until its
     * setter runs.
     */
    public class Profile {
    	private String title;
    	private Group group;
    	private Section section;     
        private String subtitle;
        private String summary;
        private JSONObject options;
        private JSONObject config;
        private JSONObject meta;
        private JSONObject extras;

        public Profile(){

        }

        public JSONObject getExtras() {
            return this.extras;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public void setExtras(final JSONObject extras) {
            this.extras = extras;
        }

        public Section getSection() {
            return this.section;
        }

        public void setSummary(final String summary) {
            this.summary = summary;
        }

        public void setMeta(final JSONObject meta) {
            this.meta = meta;
        }

        public Group getGroup() {
            return this.group;
        }
         
        public void setGroup(final Group group) {
        	this.group = group;
        }

        public void setSection(final Section section) {
            this.section = section;
        }

        public void setSubtitle(final String subtitle) {
            this.subtitle = subtitle;
        }

        public void setOptions(final JSONObject options) {
            this.options = options;
        }

        public JSONObject getMeta() {
            return this.meta;
        }

        public void setConfig(final JSONObject config) {
            this.config = config;
        }

        public JSONObject getConfig() {
            return this.config;
        }
        
        /**
         * Built as profile.new Section(); name and items are package-private, so other classes in
         * this package can read and change them without the setters.
         */
        public class Section {
        	String name;
        	List items;      
        
            public Section() {
            	
            }

            public String getName() {
                return this.name;
            }

            public void setName(final String name) {
                this.name = name;
            }
            
            /**
             * Keeps the caller's list itself, so later changes to that list show up in this
             * Section.
             */
            public void setItems(final List items) {
            	this.items = items;
            }
        }
        
        /**
         * Same shape as Section but a separate type, so a Group cannot be passed where a Section
         * is expected.
         */
        public class Group {
        	String name;
        	List items;      
        
            public Group() {
            	
            }

            public String getName() {
                return this.name;
            }

            public void setName(final String name) {
                this.name = name;
            }
            
            public void setItems(final List items) {
            	this.items = items;
            }
        }
    }
}
