package app.wire;

public final class UnknownTypeEncoder implements i8.d {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void a(Object obj, Object context) {
        i8.e_2 encoderContext = (i8.e_2) context;
        // Anonymous or local classes have no canonical name, so the message then reads "null".
        throw new i8.b_2("Couldn't find encoder for type ".concat(String.valueOf(obj.getClass().getCanonicalName())));
    }
}
