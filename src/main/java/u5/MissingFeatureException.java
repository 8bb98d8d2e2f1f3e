package u5;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final t5.c_2 feature;

    public MissingFeatureException(t5.c_2 feature) {
        this.feature = feature;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        // String.valueOf turns a null feature into "Missing null" instead of throwing.
        return "Missing ".concat(String.valueOf(feature));
    }
}
