package kdw.common.config;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MapExpand replaces variables in the values of a map with the values of the
 * keys they name, e.g. with the entries "fruit","orange" and
 * "apple","the fruit is an ${fruit}" the latter becomes
 * "apple","the fruit is an orange".
 * 
 * Variables naming keys that are not in the map are left unchanged. A value
 * referring to its own key, e.g. "apple","${apple} is a fruit", causes an
 * IllegalStateException.
 * 
 * Default pattern variable format is ${KEY}
 */
public class MapExpand
{
	/**
	 * The reluctant group stops at the first closing brace, so "${a}${b}" yields two variables,
	 * not one.
	 */
	private static final Pattern DEFAULT_PATTERN_VARIABLE = Pattern.compile("\\$\\{(.*?)}");

	private Pattern variablePattern = DEFAULT_PATTERN_VARIABLE;

	public MapExpand()
	{
	}

	public MapExpand(String variablePatternString)
	{
		variablePattern = Pattern.compile(variablePatternString);
	}

	public void expand(Map<? super String, ? super String> map)
	{
		for (Object keyObject : map.keySet())
		{
			Object valueObject = map.get(keyObject);
			if (valueObject == null)
			{
				continue;
			}
			String key = keyObject.toString();
			String value = valueObject.toString();
			Matcher matcher = variablePattern.matcher(value);
			// After each replacement the matcher restarts on the new value, so substituted text is
			// scanned again and nested variables expand; two keys referring to each other loop
			// forever.
			while (matcher.find())
			{
				String nestedKey = matcher.group(1);
				if (key.equals(nestedKey))
				{
					throw new IllegalStateException("nested key can not equal key of same property");
				}
				// Unknown variables stay in the text, and find continues past them on the same
				// matcher.
				if (!map.containsKey(nestedKey))
				{
					continue;
				}
				Object nestedValueObject = map.get(nestedKey);
				// A key present with a null value expands to an empty string.
				String nestedValue = (nestedValueObject == null) ? "" : nestedValueObject.toString();
				int start = matcher.start();
				int end = matcher.end();
				value = value.substring(0, start) + nestedValue + value.substring(end);
				// The map is written while its key set is iterated; this only replaces the value
				// of an existing key.
				map.put(key, value);
				matcher = variablePattern.matcher(value);
			}
		}
	}
}
