package com.valdelix.pcr.bean.task;

import java.util.List;

public class TaskPage {

    private ListDesBean listDes;

    public ListDesBean getListDes() {
        return listDes;
    }

    public void setListDes(ListDesBean listDes) {
        this.listDes = listDes;
    }

    private List<TaskStatus> listData;

    public List<TaskStatus> getListData() {
        return listData;
    }

    public void setListData(List<TaskStatus> listData) {
        this.listData = listData;
    }

    private List<TaskStatus> quickListData;

    public List<TaskStatus> getQuickListData() {
        return quickListData;
    }

    public void setQuickListData(List<TaskStatus> quickListData) {
        this.quickListData = quickListData;
    }


    public static class ListDesBean {
        private int nowPage;

        private int pageSize;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            if (count != null){
                this.count = count;
            }else {
                this.count = "0";
            }
        }

        private String count;

        public int getNowPage() {
            return nowPage;
        }

        public void setNowPage(int nowPage) {
            this.nowPage = nowPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
