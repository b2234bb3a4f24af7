package org.anddev.andengine.ext.animator.lsprite;

/**
 * Flat parallel arrays read from one big-endian blob. The sections come in this order: modules,
 * groups, frames, animations, animation elements, string data.
 */
public class SpriteTables
{

	/** Array holding the horizontal offset of each module in image */
	int moduleX [];

	/** Array holding the vertical offset of each module in image */
	int moduleY [];

	/** Array holding the width in pixels of each module */
	int moduleWidth [];

	/** Array holding the height in pixels of each module */
	int moduleHeight [];

	/** Array holding the number of frames in each animation or group */
	byte groupFrameCount [];

	/** Array holding the index of the first frame of each animation or group */
	short groupStart [];

	/** Array holding the module index for each frame */
	byte frameModuleIndex [];

	/** Array holding the x offset for each frame */
	short frameX [];

	/** Array holding the y offset for each frame */
	short frameY [];

	/** Array holding the rotation for each frame */
	byte frameRotation [];

	/** Array holding the number of animation elements for each animation */
	byte animationLength [];

	/** Array holding the offset of the first animation element for each animation */
	short animationOffset [];

	/** Array holding the frame index for each animation element */
	byte animationElement [];

	/** Array giving additional information for animation elements */
	byte animationElementExtra [];

	/** Array holding the animation element x offset */
	short elementX [];

	/** Array holding the animation element y offset */
	short elementY [];

	/** String data */
	byte stringData [];

	/** Number of modules in this image set */
	int moduleCount;
    
	/** Number of groups (animations) in this image set */
	int groupCount;
	
	SpriteTables()
	{
	}
	
	/**
	 * Each section starts with an unsigned 16-bit count. Any exception, such as data cut short, is
	 * printed and leaves the fields as filled up to that point.
	 */
	void parse(byte []data, int pos)
	{
		try {
	        System.gc();
	        int p = pos;
	        // High byte first. For example, bytes 0x01 0x02 give 258, so counts run 0..65535.
	        moduleCount = ((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff);
	        // A zero count leaves that section's arrays null.
	        if (moduleCount > 0) {
	        	moduleX = new int [moduleCount];
	        	moduleY = new int [moduleCount];
	        	moduleWidth = new int [moduleCount];
	        	moduleHeight = new int [moduleCount];
	        	for (int i = 0;  i < moduleCount;  i++) {
	        		// Each module record is 4 unsigned bytes, so positions and sizes range 0..255.
	        		moduleX[i] = data[p++] & 0xff;
	        		moduleY[i] = data[p++] & 0xff;
	        		moduleWidth[i] = data[p++] & 0xff;
	        		moduleHeight[i] = data[p++] & 0xff;
	        	}
	        }
	        groupCount = ((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff);
	        if (groupCount > 0) {
	        	groupFrameCount = new byte [groupCount];
	        	groupStart = new short [groupCount];
	        	for (int i = 0;  i < groupCount;  i++) {
	        		// Each group record is 3 bytes: a signed frame count, then a 16-bit start cast
	        		// to short, so starts above 32767 read negative.
	        		groupFrameCount[i] = data[p++];
	        		groupStart[i] = (short) (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff));
	        	}
	        }
	        int frameCount = ((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff);
	        if (frameCount > 0) {
	        	frameModuleIndex = new byte [frameCount];
	        	frameX = new short [frameCount];
	        	frameY = new short [frameCount];
	        	frameRotation = new byte [frameCount];
	        	for (int i = 0;  i < frameCount;  i++) {
	        		// Each frame record is 6 bytes: module index, signed 16-bit x and y, then
	        		// rotation. For example, 0xFF 0xFE gives -2.
	        		frameModuleIndex[i] = data[p++];
	        		frameX[i] = (short) (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff));
	        		frameY[i] = (short) (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff));
	        		frameRotation[i] = data[p++];
	        	}
	        }
	        int animationCount = ((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff);
	        if (animationCount > 0) {
	        	animationLength = new byte [animationCount];
	        	animationOffset = new short [animationCount];
	        	for (int i = 0;  i < animationCount;  i++) {
	        		// Each animation record has the same 3-byte shape as a group record: length,
	        		// then start offset.
	        		animationLength[i] = data[p++];
	        		animationOffset[i] = (short) (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff));
	        	}
	        }
	        int animationElementCount = ((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff);
	        if (animationElementCount > 0) {
	        	animationElement = new byte [animationElementCount];
	        	animationElementExtra = new byte [animationElementCount];
	        	elementX = new short [animationElementCount];
	        	elementY = new short [animationElementCount];
	        	for (int i = 0;  i < animationElementCount;  i++) {
	        		// Each element record is 6 bytes: frame index, an extra byte, then signed
	        		// 16-bit x and y.
	        		animationElement[i] = data[p++];
	        		animationElementExtra[i] = data[p++];
	        		elementX[i] = (short) (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff));
	        		elementY[i] = (short) (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff));
	        	}
	        }
	        // String data is the last section. Exactly this many bytes are copied, and any bytes
	        // after them are ignored.
	        int stringDataLength = (((int) data[p++] & 0xff) << 8 | ((int) data[p++] & 0xff)) & 0xffff;
	        stringData = new byte [stringDataLength];
	        System.arraycopy(data, p, stringData, 0, stringDataLength);
        } catch (Exception csse) {
        	csse.printStackTrace();
        }
	}
}
