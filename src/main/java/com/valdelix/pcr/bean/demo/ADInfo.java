/*
 * Models a list of ad results as four nested levels: ADInfo holds ResultsEntity items, each of
 * which holds an AdPicBean, which holds a MetaDataBean. Each level has the same four static
 * factories built on Gson's name-based reflection mapping. The one-argument forms parse the whole
 * string directly. The keyed forms first parse the string with org.json, take the value stored
 * under the key, and then hand that text to Gson. On a JSONException, a keyed single-object
 * factory prints the stack trace and returns null, and a keyed list factory returns a new empty
 * ArrayList. No factory catches Gson's own unchecked parse exceptions, so those propagate to the
 * caller.
 */
package com.valdelix.pcr.bean.demo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfo {

    /**
     * Gson leaves this field null when the JSON has no "results" key, so callers need a null check
     * before iterating.
     */
    private List<ResultsEntity> results;

    /**
     * Creates a fresh Gson on each call, and any syntax error surfaces as an unchecked Gson
     * exception rather than a null result.
     */
    public static ADInfo objectFromData(String str) {

        return new Gson().fromJson(str, ADInfo.class);
    }

    /**
     * Example: with str {"data":"{\"results\":[]}"} and key "data", org.json yields the text
     * {"results":[]}, and Gson turns it into an ADInfo with an empty results list; a malformed
     * outer string or a missing key ends in null instead.
     */
    public static ADInfo objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), ADInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<ADInfo> arrayADInfoFromData(String str) {

        // The anonymous TypeToken subclass keeps the full ArrayList<ADInfo> type that erasure
        // would otherwise drop; without it, Gson could not know to build ADInfo elements.
        Type listType = new TypeToken<ArrayList<ADInfo>>() {}.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A missing key or malformed outer JSON and a genuinely empty array both come back as an empty
     * list, so callers cannot tell them apart by the result.
     */
    public static List<ADInfo> arrayADInfoFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ADInfo>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList();
    }

    public List<ResultsEntity> getResults() {
        return this.results;
    }

    public void setResults(List<ResultsEntity> results) {
        this.results = results;
    }

    /**
     * One ad entry; createdAt and updatedAt stay strings exactly as they appear in the JSON, with
     * no date parsing.
     */
    public static class ResultsEntity {

        private AdPicBean adPic;
        private String createdAt;
        private String updatedAt;
        private String adTag;
        private String adDes;
        private String adType;
        private String objectId;

        public static ResultsEntity objectFromData(String str) {

            return new Gson().fromJson(str, ResultsEntity.class);
        }

        /**
         * Works the same way as ADInfo's keyed form one level down, returning null when the outer
         * parse or the key lookup throws JSONException.
         */
        public static ResultsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ResultsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ResultsEntity> arrayResultsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ResultsEntity>>() {}.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns a new mutable empty ArrayList on JSONException, never null from that path.
         */
        public static List<ResultsEntity> arrayResultsBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ResultsEntity>>() {}.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList();
        }

        public AdPicBean getAdPic() {
            return adPic;
        }

        public void setAdPic(AdPicBean adPic) {
            this.adPic = adPic;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getAdTag() {
            return adTag;
        }

        public void setAdTag(String adTag) {
            this.adTag = adTag;
        }

        public String getAdDes() {
            return adDes;
        }

        public void setAdDes(String adDes) {
            this.adDes = adDes;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        /**
         * The picture attached to an ad, holding a name, a url string and nested metadata, with
         * the same factory set as the enclosing levels.
         */
        public static class AdPicBean {

            private String name;
            private String url;
            private MetaDataBean metaData;

            public static AdPicBean objectFromData(String str) {

                return new Gson().fromJson(str, AdPicBean.class);
            }

            public static AdPicBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), AdPicBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            public static List<AdPicBean> arrayAdPicBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<AdPicBean>>() {}.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Only JSONException is caught here, so a value under the key that is valid for
             * org.json but not a JSON array of pictures still throws from Gson.
             */
            public static List<AdPicBean> arrayAdPicBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<AdPicBean>>() {}.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new ArrayList();
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public MetaDataBean getMetaData() {
                return metaData;
            }

            public void setMetaData(MetaDataBean metaData) {
                this.metaData = metaData;
            }

            /**
             * Innermost level, holding only the picture size.
             */
            public static class MetaDataBean {

                /**
                 * A primitive int, so it reads 0 both when the JSON gives 0 and when the size key
                 * is absent; the two cases cannot be told apart from this field.
                 */
                private int size;

                public static MetaDataBean objectFromData(String str) {

                    return new Gson().fromJson(str, MetaDataBean.class);
                }

                public static MetaDataBean objectFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        return new Gson().fromJson(jsonObject.getString(key), MetaDataBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                public static List<MetaDataBean> arrayMetaDataBeanFromData(String str) {

                    Type listType = new TypeToken<ArrayList<MetaDataBean>>() {}.getType();

                    return new Gson().fromJson(str, listType);
                }

                /**
                 * Same lookup-then-parse path as the other keyed list factories, with an empty
                 * list returned when org.json fails.
                 */
                public static List<MetaDataBean> arrayMetaDataBeanFromData(String str, String key) {

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        Type listType = new TypeToken<ArrayList<MetaDataBean>>() {}.getType();

                        return new Gson().fromJson(jsonObject.getString(key), listType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return new ArrayList();
                }

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }
            }
        }
    }
}
