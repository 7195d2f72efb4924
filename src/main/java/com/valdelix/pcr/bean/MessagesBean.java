/*
 * Maps one page of the message list reply: the four status strings, then resData wrapping
 * list_data, whose entries carry an id, a link, text, a time and a read state. Rows are reached
 * through getResData().getList_data(), and both steps can be null, so each needs a check.
 */
package com.valdelix.pcr.bean;

import java.util.List;

/**
 * Reply of banner/message_list, one page of the user's messages.
 */
public class MessagesBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    private ResDataBean resData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getResBusCode() {
        return resBusCode;
    }

    public void setResBusCode(String resBusCode) {
        this.resBusCode = resBusCode;
    }

    public String getResBusMessage() {
        return resBusMessage;
    }

    public void setResBusMessage(String resBusMessage) {
        this.resBusMessage = resBusMessage;
    }

    public ResDataBean getResData() {
        return resData;
    }

    public void setResData(ResDataBean resData) {
        this.resData = resData;
    }

    public static class ResDataBean {

        /**
         * Null when the reply has no list_data key; the page is an empty list only if the reply
         * sends [].
         */
        private List<ListDataBean> list_data;

        public List<ListDataBean> getList_data() {
            return list_data;
        }

        public void setList_data(List<ListDataBean> list_data) {
            this.list_data = list_data;
        }

        public static class ListDataBean {

            /**
             * Kept as text, so compare ids with equals, not ==.
             */
            private String id;
            private String url;
            private String contents;
            /**
             * Unix seconds.
             */
            private String created_time;
            /**
             * 0 unread, 1 read.
             */
            private int is_reading;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContents() {
                return contents;
            }

            public void setContents(String contents) {
                this.contents = contents;
            }

            /**
             * Parse the string and multiply by 1000 before building a java.util.Date; for example
             * "1500000000" becomes 1500000000000 ms.
             */
            public String getCreated_time() {
                return created_time;
            }

            public void setCreated_time(String created_time) {
                this.created_time = created_time;
            }

            /**
             * An int, so a missing key reads as 0, the same as unread.
             */
            public int getIs_reading() {
                return is_reading;
            }

            /**
             * This only changes the local copy; the server's read state is not touched here.
             */
            public void setIs_reading(int is_reading) {
                this.is_reading = is_reading;
            }
        }
    }
}
