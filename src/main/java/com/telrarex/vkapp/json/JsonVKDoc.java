package com.telrarex.vkapp.json;

/**
 * Document attachment of a post; nothing reads its fields.
 */
public class JsonVKDoc {
}
