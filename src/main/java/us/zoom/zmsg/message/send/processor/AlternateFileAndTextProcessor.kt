/*
 * Subclass of FileAndTextProcessor that inherits all of its behavior unchanged.
 */
package us.zoom.zmsg.message.send.processor

import us.zoom.proguard.MessageEmitter

internal class AlternateFileAndTextProcessor(emitter: MessageEmitter) :
    FileAndTextProcessor(emitter) {

}
