/*
 * Holds an optional list of NewsInfo entries and an optional title string, and converts them to
 * and from a Thrift TProtocol stream and to a JSONObject. read fills the fields as it meets their
 * ids, and each NewsInfo element reads and writes itself inside this struct's list. write and
 * writeToJson emit only non-null fields, so a field left null is simply absent from the stream or
 * the JSON. isEqualTo follows the same rule: two null fields match, while a null and a non-null
 * field never do.
 */
package com.google.android.gms.news.model;

import com.google.android.gms.common.thrift.TBase;
import com.google.android.gms.common.thrift.TException;
import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TList;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Articles implements TBase {
    private static final TStruct structDesc = new TStruct("");
    private static final TField articlesField = new TField("articles", (byte) 15, (short) 1);
    private static final TField titleField = new TField("title", (byte) 11, (short) 2);
    /**
     * Every element must be a NewsInfo, because write and writeToJson cast each element and a
     * different type throws ClassCastException. Null means the field is absent, while an empty
     * Vector counts as present.
     */
    private Vector articles;
    private String title;

    public boolean hasArticles() {
        return this.articles != null;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    @Override
    public boolean equals(Object that) {
        return that == null ? false : that instanceof Articles ? isEqualTo((Articles) that) : false;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same value, so hashCode stays consistent with equals
        // whichever fields are set.
        return 0;
    }

    public boolean isEqualTo(Articles that) {
        boolean result = false;
        if (that != null) {
            boolean this_present_articles = hasArticles();
            boolean that_present_articles = that.hasArticles();
            // Vector.equals needs the same size and equal elements pair by pair in order, so the
            // same NewsInfo entries in another order do not match. An empty list does not match a
            // null list either.
            if (!this_present_articles && !that_present_articles || (this_present_articles && that_present_articles && this.articles.equals(that.articles))) {
                boolean this_present_title = hasTitle();
                boolean that_present_title = that.hasTitle();
                if (!this_present_title && !that_present_title || (this_present_title && that_present_title && this.title.equals(that.title))) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        // Fields may arrive in any order, and the loop runs until field.type is 0. A repeated id
        // overwrites the earlier value.
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case (short) 1:
                        // A field 1 whose code is not 15 goes to TProtocolUtil.skip instead, leaving
                        // articles unchanged.
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList ttypeList = iprot.readListBegin();
                        // The size read from the stream sets both the initial capacity and the
                        // loop count. A size of 0 leaves an empty, non-null Vector, which
                        // hasArticles reports as present. The element code in the list header is
                        // not checked: every element is read as a NewsInfo.
                        this.articles = new Vector(ttypeList.size);
                        for (int _i = 0; _i < ttypeList.size; _i++) {
                            NewsInfo newsinfo = new NewsInfo();
                            newsinfo.read(iprot);
                            this.articles.addElement(newsinfo);
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 2:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.title = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(structDesc);
        if (this.articles != null) {
            oprot.writeFieldBegin(articlesField);
            // The header carries element code 12 and the current size. read later uses that size
            // as its loop count, so it must equal the number of elements written below.
            oprot.writeListBegin(new TList((byte) 12, this.articles.size()));
            Enumeration elements = this.articles.elements();
            while (elements.hasMoreElements()) {
                ((NewsInfo) elements.nextElement()).write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.title != null) {
            oprot.writeFieldBegin(titleField);
            oprot.writeString(this.title);
            oprot.writeFieldEnd();
        }
        // The stop field is what read's loop waits for before it leaves.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    @Override
    public void writeToJson(JSONObject json) throws TException {
        validate();
        try {
            if (this.articles != null) {
                JSONArray articleArray = new JSONArray();
                Enumeration elements = this.articles.elements();
                while (elements.hasMoreElements()) {
                    NewsInfo newsInfo = (NewsInfo) elements.nextElement();
                    JSONObject articleJson = new JSONObject();
                    newsInfo.writeToJson(articleJson);
                    articleArray.put(articleJson);
                }
                // The JSON key comes from the field descriptor, so JSON names stay tied to the
                // Thrift field names.
                json.put(articlesField.getName(), articleArray);
            }
            if (this.title != null) {
                String titleValue = this.title;
                json.put(titleField.getName(), titleValue);
            }
        } catch (Exception e) {
            // Any failure here is wrapped in a new TException, including a TException from a
            // nested NewsInfo.writeToJson. Keys already put into json stay there.
            throw new TException(e);
        }
    }
}
