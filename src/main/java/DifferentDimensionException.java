/** Eine Exception, die geworfen wird, falls zwei Bilder unterschiedliche
 * Dimensionen/Größe haben, wenn sie entschlüsselt werden sollen. */
public class DifferentDimensionException extends Exception {

	/**
	 * Exceptions are serializable, and a fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = -2997869078918676163L;
}
