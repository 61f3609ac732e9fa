/*
 * Contract for loggers: one method that receives a single line of text.
 */
package ru.garrimex.common.logger;

public interface IALogger {

	void writeLog(String txt);
}
