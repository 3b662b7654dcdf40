package com.seldatro.gameobject;

/**
 * Element type of AFGameObjectDataContainer.recipeSet. The list is only created, cleared and
 * nulled, so no member is used.
 */
public final class AFGameObjectRecipe
{
}
