/*
 * Abstract base for file name generators that adds no behaviour of its own.
 */
package com.belnedex.tools.imagecache;

public abstract class BaseFileNameGenerator implements
		FileNameGenerator {

}
