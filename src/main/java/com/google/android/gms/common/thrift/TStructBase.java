package com.google.android.gms.common.thrift;

import com.google.android.gms.common.thrift.protocol.TField;
import com.google.android.gms.common.thrift.protocol.TList;
import com.google.android.gms.common.thrift.protocol.TProtocol;
import com.google.android.gms.common.thrift.protocol.TProtocolUtil;
import com.google.android.gms.common.thrift.protocol.TStruct;
import com.google.android.gms.common.thrift.protocol.TType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A struct described by a table of fields instead of generated read and write code. Field values
 * are bool, i32, i64, string, a nested struct, or a list of strings; an unset field reads as its
 * default and is neither written nor sent as JSON.
 */
public abstract class TStructBase implements TBase {

    public static final class Field {
        final TField field;
        final Object defaultValue;
        final Class<? extends TStructBase> structClass;

        private Field(String name, byte type, int id, Object defaultValue, Class<? extends TStructBase> structClass) {
            this.field = new TField(name, type, (short) id);
            this.defaultValue = defaultValue;
            this.structClass = structClass;
        }

        public static Field bool(int id, String name, boolean defaultValue) {
            return new Field(name, TType.BOOL, id, defaultValue, null);
        }

        public static Field i32(int id, String name, int defaultValue) {
            return new Field(name, TType.I32, id, defaultValue, null);
        }

        public static Field i64(int id, String name, long defaultValue) {
            return new Field(name, TType.I64, id, defaultValue, null);
        }

        public static Field string(int id, String name) {
            return new Field(name, TType.STRING, id, null, null);
        }

        public static Field strings(int id, String name) {
            return new Field(name, TType.LIST, id, null, null);
        }

        public static Field struct(int id, String name, Class<? extends TStructBase> structClass) {
            return new Field(name, TType.STRUCT, id, null, structClass);
        }
    }

    private final Field[] fields;
    private final Object[] values;

    protected TStructBase(Field... fields) {
        this.fields = fields;
        this.values = new Object[fields.length];
    }

    protected boolean isSet(int index) {
        return values[index] != null;
    }

    protected Object get(int index) {
        return values[index] != null ? values[index] : fields[index].defaultValue;
    }

    protected void set(int index, Object value) {
        values[index] = value;
    }

    protected boolean getBool(int index) {
        return (Boolean) get(index);
    }

    protected int getInt(int index) {
        return (Integer) get(index);
    }

    protected long getLong(int index) {
        return (Long) get(index);
    }

    protected String getString(int index) {
        return (String) get(index);
    }

    @SuppressWarnings("unchecked")
    protected List<String> getStrings(int index) {
        return (List<String>) get(index);
    }

    @Override
    public void read(TProtocol protocol) throws TException {
        Arrays.fill(values, null);
        protocol.readStructBegin();
        while (true) {
            TField header = protocol.readFieldBegin();
            if (header.type == TType.STOP) {
                break;
            }
            int index = indexOf(header.id);
            if (index < 0 || fields[index].field.type != header.type) {
                TProtocolUtil.skip(protocol, header.type);
            } else {
                values[index] = readValue(protocol, fields[index]);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    private Object readValue(TProtocol protocol, Field field) throws TException {
        switch (field.field.type) {
            case TType.BOOL:
                return protocol.readBool();
            case TType.I32:
                return protocol.readI32();
            case TType.I64:
                return protocol.readI64();
            case TType.STRING:
                return protocol.readString();
            case TType.STRUCT: {
                TStructBase struct = newStruct(field);
                struct.read(protocol);
                return struct;
            }
            default: {
                TList list = protocol.readListBegin();
                List<String> strings = new ArrayList<String>(list.size);
                for (int i = 0; i < list.size; i++) {
                    if (list.elemType == TType.STRING) {
                        strings.add(protocol.readString());
                    } else {
                        TProtocolUtil.skip(protocol, list.elemType);
                    }
                }
                protocol.readListEnd();
                return strings;
            }
        }
    }

    @Override
    public void write(TProtocol protocol) throws TException {
        protocol.writeStructBegin(new TStruct(getClass().getSimpleName()));
        for (int i = 0; i < fields.length; i++) {
            Object value = values[i];
            if (value == null) {
                continue;
            }
            TField field = fields[i].field;
            protocol.writeFieldBegin(field);
            switch (field.type) {
                case TType.BOOL:
                    protocol.writeBool((boolean) (Boolean) value);
                    break;
                case TType.I32:
                    protocol.writeI32((int) (Integer) value);
                    break;
                case TType.I64:
                    protocol.writeI64((long) (Long) value);
                    break;
                case TType.STRING:
                    protocol.writeString((String) value);
                    break;
                case TType.STRUCT:
                    ((TStructBase) value).write(protocol);
                    break;
                default:
                    List<?> list = (List<?>) value;
                    protocol.writeListBegin(new TList(TType.STRING, list.size()));
                    for (Object element : list) {
                        protocol.writeString((String) element);
                    }
                    protocol.writeListEnd();
            }
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public void writeToJson(JSONObject json) throws TException {
        try {
            for (int i = 0; i < fields.length; i++) {
                Object value = values[i];
                if (value == null) {
                    continue;
                }
                String name = fields[i].field.getName();
                if (value instanceof TStructBase) {
                    JSONObject child = new JSONObject();
                    ((TStructBase) value).writeToJson(child);
                    json.put(name, child);
                } else if (value instanceof List) {
                    json.put(name, new JSONArray((List<?>) value));
                } else {
                    json.put(name, value);
                }
            }
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    /**
     * Sets the fields whose keys json holds; the others keep their values.
     */
    public void readFromJson(JSONObject json) throws TException {
        try {
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String name = field.field.getName();
                if (!json.has(name)) {
                    continue;
                }
                switch (field.field.type) {
                    case TType.BOOL:
                        values[i] = json.getBoolean(name);
                        break;
                    case TType.I32:
                        values[i] = json.getInt(name);
                        break;
                    case TType.I64:
                        values[i] = json.getLong(name);
                        break;
                    case TType.STRING:
                        values[i] = json.getString(name);
                        break;
                    case TType.STRUCT: {
                        TStructBase struct = newStruct(field);
                        struct.readFromJson(json.getJSONObject(name));
                        values[i] = struct;
                        break;
                    }
                    default: {
                        JSONArray array = json.getJSONArray(name);
                        List<String> strings = new ArrayList<String>(array.length());
                        for (int j = 0; j < array.length(); j++) {
                            strings.add(array.getString(j));
                        }
                        values[i] = strings;
                    }
                }
            }
        } catch (TException e) {
            throw e;
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    private int indexOf(short id) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].field.id == id) {
                return i;
            }
        }
        return -1;
    }

    private static TStructBase newStruct(Field field) throws TException {
        try {
            return field.structClass.newInstance();
        } catch (Exception e) {
            throw new TException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Arrays.equals(values, ((TStructBase) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
