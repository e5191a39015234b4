package com.google.android.gms.common.thrift.protocol;

import com.google.android.gms.common.thrift.TException;

public class TProtocolUtil {

    /**
     * Skips one value of the given wire type (a field the struct does not know or a field that
     * came with another type than expected).
     */
    public static void a(TProtocol protocol, byte type) throws TException {
        switch (type) {
            case TType.BOOL:
                protocol.o();
                break;
            case TType.BYTE:
                protocol.readByte();
                break;
            case TType.I16:
                protocol.readI16();
                break;
            case TType.I32:
                protocol.r();
                break;
            case TType.I64:
                protocol.s();
                break;
            case TType.DOUBLE:
                protocol.readDouble();
                break;
            case TType.STRING:
                protocol.u();
                break;
            case TType.STRUCT:
                protocol.e();
                while (true) {
                    TField field = protocol.g();
                    if (field.b == TType.STOP) {
                        break;
                    }
                    a(protocol, field.b);
                    protocol.h();
                }
                protocol.f();
                break;
            case TType.MAP: {
                TMap map = protocol.readMapBegin();
                for (int i = 0; i < map.size; i++) {
                    a(protocol, map.keyType);
                    a(protocol, map.valueType);
                }
                break;
            }
            case TType.SET: {
                TList set = protocol.readSetBegin();
                for (int i = 0; i < set.b; i++) {
                    a(protocol, set.a);
                }
                break;
            }
            case TType.LIST: {
                TList list = protocol.k();
                for (int i = 0; i < list.b; i++) {
                    a(protocol, list.a);
                }
                protocol.l();
                break;
            }
            default:
                throw new TException("unknown type " + type);
        }
    }
}
