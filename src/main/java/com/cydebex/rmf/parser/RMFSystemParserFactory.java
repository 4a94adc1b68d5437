package com.cydebex.rmf.parser;

/**
 * <h1>RMFSystemParserFactory class creates RMFSystemParser object according to its types</h1>
 * 
 *
 */
public class RMFSystemParserFactory {

	public enum RMFParserType {
		RMFKUMOPARSER,
		RMFSCGPARSER,
		RMFZDPARSER,
	}

	private static RMFSystemParserFactory systemParser;
	private RMFSystemParser parser;
	private RMFParserType activeParser;

	private RMFSystemParserFactory() {}

	/**
	 * Created on first call, with no locking.
	 */
	public static RMFSystemParserFactory getInstance() {
		if(systemParser == null) {
			systemParser = new RMFSystemParserFactory();
		}
		return systemParser;
	}

	/**
	 * Set active parser for the appropriate system type
	 * @param type
	 */
	public void setActiveParser(RMFParserType type) {
		activeParser = type;
	}

	/**
	 * Return active parser
	 * @return
	 */
	public RMFSystemParser getActiveParser() {
		// The first parser built is cached. A later setActiveParser has no effect until reset()
		// clears it. Returns null if no type was set.
		if(parser == null && activeParser != null) {
			switch(activeParser) {
				case RMFKUMOPARSER:
					parser = new RMFKUMOParser();
					break;
				case RMFSCGPARSER:
					parser = new RMFSCGParser();
					break;
				case RMFZDPARSER:
					parser = new RMFZDParser();
					break;
				default:
					break;
			}
		}
		return parser;
	}

	/**
	 * Reset parser when user either change system type
	 */
	public void reset() {
		parser = null;
	}
}
