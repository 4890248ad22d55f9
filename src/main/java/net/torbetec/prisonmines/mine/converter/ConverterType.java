/*
 * Lists the available conversions; each constant carries a short id, and its convert() runs a
 * fresh converter, here MRLConverter.
 */
package net.torbetec.prisonmines.mine.converter;

public enum ConverterType implements ConvertOperation {

    MINE_RESET_LITE("mrl") {
        @Override
        public void convert() {
            new MRLConverter().convert();
        }
    };

    private final String id;

    ConverterType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

}
