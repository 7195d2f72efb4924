/*
 * Models the common reply envelope of four status strings plus an optional order amount, and gives
 * Gson a custom adapter so the amount's holder is skipped by plain reflection yet still read and
 * written. On read, the whole JSON is parsed once into a tree. The reflective adapter fills the
 * envelope from that tree, and only then is resData picked out of the same tree. Writing runs the
 * same steps the other way round.
 */
package com.valdelix.pcr.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reply of the task steps (order/check_*, order/*pay_order, order/cancel, order/complete,
 * order/reject_refund): the envelope, and on order/qnzg_pay_order the order amount in resData.
 * PosterInfoBean and BindTaobaoResultBean extend it with a resData of their own. So that Gson
 * sees no second field named resData in them, the one here is transient and
 * ResDataAdapterFactory fills it for BaseBean alone; a resData that is no object ("", [], null)
 * leaves it null.
 */
@JsonAdapter(BaseBean.ResDataAdapterFactory.class)
public class BaseBean {

    private String resultCode;
    private String resultMessage;
    private String resBusCode;
    private String resBusMessage;
    /**
     * transient makes Gson's reflective adapter skip this field in both directions; only the
     * adapter below touches it.
     */
    private transient ResDataBean resData;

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

        private String order_amount;

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }
    }

    /**
     * Reads the envelope with Gson's own field mapping, then resData from the same tree.
     * Used for BaseBean only: the annotation is not inherited by its subclasses.
     */
    static class ResDataAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The delegate is the adapter Gson would use without this factory, that is plain field
            // reflection, so it handles the four strings and never sees resData.
            final TypeAdapter<T> envelope = gson.getDelegateAdapter(this, type);
            final TypeAdapter<JsonElement> tree = gson.getAdapter(JsonElement.class);
            final TypeAdapter<ResDataBean> data = gson.getAdapter(ResDataBean.class);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // A null value becomes JsonNull here, so the isJsonObject test fails and the
                    // cast is never reached; null is written as null.
                    JsonElement json = envelope.toJsonTree(value);
                    if (json.isJsonObject() && ((BaseBean) value).resData != null) {
                        json.getAsJsonObject().add("resData", data.toJsonTree(((BaseBean) value).resData));
                    }
                    // The finished tree is written in one go, so resData comes after the
                    // envelope's keys.
                    tree.write(out, json);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Reading the full tree first lets the same input be walked twice, once for
                    // the envelope and once for resData, which a streaming reader could not do.
                    JsonElement json = tree.read(in);
                    T bean = envelope.fromJsonTree(json);
                    if (bean != null && json.isJsonObject()) {
                        JsonElement res = json.getAsJsonObject().get("resData");
                        // Example: {"resultCode":"1","resData":{"order_amount":"12.50"}} gives
                        // order_amount "12.50", while "resData":"" or [] fails this test and
                        // resData stays null instead of raising a parse error.
                        if (res != null && res.isJsonObject()) {
                            ((BaseBean) bean).resData = data.fromJsonTree(res);
                        }
                    }
                    return bean;
                }
            };
        }
    }
}
