package com.google.android.gms.common.thrift.protocol;

import com.google.android.gms.common.thrift.TException;

public class TProtocolUtil {

    /**
     * Skips one value of the given wire type (a field the struct does not know or a field that
     * came with another type than expected).
     */
    public static void skip(TProtocol protocol, byte type) throws TException {
        switch (type) {
            case TType.BOOL:
                protocol.readBool();
                break;
            case TType.BYTE:
                protocol.readByte();
                break;
            case TType.I16:
                protocol.readI16();
                break;
            case TType.I32:
                protocol.readI32();
                break;
            case TType.I64:
                protocol.readI64();
                break;
            case TType.DOUBLE:
                protocol.readDouble();
                break;
            case TType.STRING:
                protocol.readString();
                break;
            case TType.STRUCT:
                protocol.readStructBegin();
                while (true) {
                    TField field = protocol.readFieldBegin();
                    if (field.type == TType.STOP) {
                        break;
                    }
                    skip(protocol, field.type);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                break;
            case TType.MAP: {
                TMap map = protocol.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyType);
                    skip(protocol, map.valueType);
                }
                break;
            }
            case TType.SET: {
                TList set = protocol.readSetBegin();
                for (int i = 0; i < set.size; i++) {
                    skip(protocol, set.elemType);
                }
                break;
            }
            case TType.LIST: {
                TList list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.elemType);
                }
                protocol.readListEnd();
                break;
            }
            default:
                throw new TException("unknown type " + type);
        }
    }
}
