/*
 * Colours for PDF text; the exporter uses Black for monochrome output and Blue otherwise.
 */
package unnamed;

public enum PdfColor {
	White,
	Black,
	Blue,
	Yellow
}
