/*
 * Holds one setting as a type key and a text value. The integer accessors convert through that
 * text, so every value is stored as a string.
 */
package ru.garrimex.guitarsongs.dbengine;

import ru.garrimex.common.error.CException;

public class CASetting {

    protected TTypSetting mId;
    protected String mValue = "";

    public CASetting() {
    }

    public TTypSetting getId() {
        return mId;
    }

    public void setId(TTypSetting val) {
        mId = val;
    }

    public String getValStr() {
        return mValue;
    }

    public void setValStr(String val) {
        mValue = val;
    }

    /**
     * Text that is not a whole number raises 3063: "42" gives 42, while "4.2" or "abc" throw.
     */
    public int getValInt() throws CException {
        try {
            return Integer.parseInt(mValue);
        } catch (NumberFormatException e) {
            throw new CException(3063);
        }
    }

    public void setValInt(int val) {
        mValue = Integer.toString(val);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if ((obj == null) || (obj.getClass() != this.getClass()))
            return false;
        CASetting co = (CASetting) obj;
        // Ids compare by identity, which matches enum constants. Values compare by content, and
        // two null values count as equal.
        return ((mId == co.mId))
                && ((mValue == null && co.mValue == null)
                || ((mValue != null) && (mValue.equals(co.mValue))));
    }
}
