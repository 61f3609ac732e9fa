/*
 * Lists the two text font choices: the default face and a monospace one.
 */
package unnamed;

public enum TextFontType
{
    TF_DEFAULT,
    TF_MONOSPACE
}
